/*
 * Converts dp and sp to whole pixels using the application's display metrics; the extension forms
 * on Context and View use their own context instead.
 */
package com.valrinex.litchi.lib.common.utils

import android.content.Context
import android.view.View
import com.valrinex.litchi.lib.base.BaseApplication
import java.lang.ref.WeakReference

object DensityUtils {

    private val appContext: WeakReference<Context> = WeakReference(BaseApplication.instance.applicationContext)

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
     * 0.5 = 28 px.
     */
    fun dp2px(dp: Float): Int {
        val resources = appContext.get()?.resources!!
        val scale = resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

    fun sp2px(sp: Float): Int {
        val resources = appContext.get()?.resources!!
        // scaledDensity includes the user's font scale, so sp results grow with the system text
        // size.
        val scale = resources.displayMetrics.scaledDensity
        return (sp * scale + 0.5f).toInt()
    }
}

/**
 * dp to px with this context's display metrics, rounded to the nearest pixel like dp2px above.
 */
fun Context.dp2px(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

/**
 * Takes the metrics from the view's own context rather than the application.
 */
fun View.dp2px(dp: Int): Int = context.dp2px(dp)
