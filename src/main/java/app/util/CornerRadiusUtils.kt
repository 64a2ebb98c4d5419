/*
 * Converts dp to pixels for views, either as whole pixels through dp2px or as unrounded floats
 * from the display density.
 */
package app.util

import android.view.View
import com.valrinex.litchi.lib.common.utils.dp2px

/**
 * dp values converted with the view's display metrics, under the names the callers use.
 */
object CornerRadiusUtils {

    fun dpToPx(view: View, dp: Int): Int = view.dp2px(dp)

    fun getCornerRadius(view: View, dp: Int): Int = dpToPx(view, dp)

    fun getSpacing(view: View, dp: Int): Int = dpToPx(view, dp)

    /**
     * No rounding here: 124 dp at density 2.75 is 341.0 px.
     */
    fun getRadius(view: View, dp: Int): Float = dp * view.resources.displayMetrics.density

    fun createCornerRadius(view: View, dp: Int): Float = getRadius(view, dp)
}
