/*
 * Builds solid-colour rectangular GradientDrawables, with either one radius for all corners or
 * separate radii for each corner.
 */
package com.valrinex.litchi.lib.common.utils

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

object DrawableUtils {

    fun createRoundRectDrawable(color: Int, radius: Float): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(color)
            cornerRadius = radius
        }
    }

    fun createRoundRectDrawableWithRadii(color: Int, radii: FloatArray): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(color)
            // GradientDrawable reads eight values here, an x and y radius for top-left, top-right,
            // bottom-right and bottom-left in that order.
            cornerRadii = radii
        }
    }
}
