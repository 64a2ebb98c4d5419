/*
 * Extension helpers that set a view's visibility, and one that asks the application-wide input
 * method manager to show the soft keyboard for the view.
 */
package app.ui

import android.view.View
import com.valrinex.litchi.lib.base.BaseApplication
import util.InputMethodUtils

fun View.showKeyboard() {
    // Flags 0 request the keyboard with no extra behaviour; if no manager is returned, the safe
    // call skips the request.
    InputMethodUtils.getInputMethodManager(BaseApplication.instance)?.showSoftInput(this, 0)
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.setVisibleOrGone(isVisible: Boolean) = if (isVisible) visible() else gone()
fun View.setVisibleOrInvisible(isVisible: Boolean) = if (isVisible) visible() else invisible()
