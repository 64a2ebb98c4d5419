/*
 * Shifts the canvas before the standard TextView drawing so the left drawable and the text appear
 * centered together in the view's width.
 */
package com.valrinex.litchi.lib.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.TextView

/**
 * 自定义TextView，使drawableLeft和TextView绘制在center中
 */
@SuppressLint("AppCompatCustomView")
class DrawableCenterTextView : TextView {
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onDraw(canvas: Canvas) {
        // compoundDrawables lists left, top, right and bottom, so index 0 is the left drawable,
        // and without one nothing is shifted.
        val drawable = compoundDrawables[0]
        if (drawable != null) {
            val textLength = paint.measureText(text.toString())
            val drawablePadding = compoundDrawablePadding
            val drawableWidth = drawable.intrinsicWidth
            // For example, text 100 px wide, a 24 px drawable and 8 px padding give 132, so a 200
            // px view has 68 free and shifts the content 34.
            val bodyWidth = textLength + drawableWidth + drawablePadding
            val freeWidth = width - bodyWidth
            if (freeWidth > 0) {
                canvas.translate(freeWidth / 2, 0f)
            } else {
                canvas.translate(0f, 0f)
            }
        }
        super.onDraw(canvas)
    }
}
