/*
 * Wraps ImmersionBar's title-bar padding and status-bar height, with overloads for an Activity and
 * for a Fragment.
 */
package app.statusbar

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar

/**
 * Pads a title bar by the status-bar height under an immersive status bar.
 */
object StatusBarUtils {

    fun setTitleBar(activity: Activity, view: View) {
        ImmersionBar.setTitleBar(activity, view)
    }

    fun setTitleBar(fragment: Fragment, view: View) {
        ImmersionBar.setTitleBar(fragment, view)
    }

    /**
     * Delegates straight to ImmersionBar; unlike setTitleBar, it pads nothing.
     */
    fun getStatusBarHeight(context: Context): Int = ImmersionBar.getStatusBarHeight(context)
}
