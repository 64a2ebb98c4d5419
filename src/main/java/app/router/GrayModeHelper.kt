/*
 * Turns a stored gray-mode flag into a saturation value and applies it to a view as a color filter
 * on a hardware layer.
 */
@file:JvmName("GrayModeHelper")

package app.router

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View
import com.valrinex.litchi.lib.base.BaseApplication
import com.valrinex.litchi.lib.common.utils.SpUtils

/** 获取当前灰色模式 0=黑白（灰），1=彩色 */
fun grayScaleValue(): Float {
    val isGray = SpUtils.get(BaseApplication.instance, "is_gray_mode", false) as Boolean
    // A true flag gives saturation 0, fully grayscale; a false flag or a missing key gives 1,
    // which leaves colors unchanged.
    return if (isGray) 0f else 1f
}

fun View.applyGrayFilter(grayScale: Float = grayScaleValue()) {
    val paint = Paint()
    val cm = ColorMatrix().apply { setSaturation(grayScale) }
    paint.colorFilter = ColorMatrixColorFilter(cm)
    setLayerType(View.LAYER_TYPE_HARDWARE, paint)
}
