package com.valrinex.litchi.lib.common.utils

import android.content.Context
import com.valrinex.litchi.lib.base.BaseApplication
import java.lang.ref.WeakReference

object DensityUtils {

    /**
     * The !! below throws if this reference has been cleared.
     */
    private val appContext: WeakReference<Context> = WeakReference(BaseApplication.getInstance().applicationContext)

    fun dp2px(dp: Float): Int {
        val resources = appContext.get()?.resources!!
        val scale = resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 is 27.5 + 0.5, which gives
        // 28.
        return (dp * scale + 0.5f).toInt()
    }

    fun sp2px(sp: Float): Int {
        val resources = appContext.get()?.resources!!
        val scale = resources.displayMetrics.scaledDensity
        return (sp * scale + 0.5f).toInt()
    }
}
