/*
 * Draws a translucent fill over the left part of the view's width by progress, then draws the text
 * over it.
 */
package com.valrinex.litchi.lib.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A button that fills from the left by progress (0–100) behind its text.
 */
class ProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(0x55, 0xFF, 0xFF, 0xFF) }

    var progress: Int = 0
        set(value) {
            // Out-of-range values are clamped, e.g. 150 becomes 100; invalidate redraws the fill.
            field = value.coerceIn(0, 100)
            invalidate()
        }

    init {
        isClickable = true
    }

    override fun onDraw(canvas: Canvas) {
        // No fill is drawn at 0 or 100, only in between. Example: a width of 300 at progress 40
        // fills 0–120.
        if (progress in 1..99) {
            canvas.drawRect(0f, 0f, width * progress / 100f, height.toFloat(), fillPaint)
        }
        // Drawing the text after the rect keeps it on top.
        super.onDraw(canvas)
    }
}
