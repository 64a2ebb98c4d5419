/*
 * Gets the input method service from a context, giving null if the returned service is not an
 * InputMethodManager.
 */
package util

import android.content.Context
import android.view.inputmethod.InputMethodManager

object InputMethodUtils {

    fun getInputMethodManager(context: Context): InputMethodManager? =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
}
