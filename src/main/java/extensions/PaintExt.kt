/*
 * Measures tight glyph bounds, not font metrics, so the result depends on which characters the
 * text holds.
 */
package extensions

import android.graphics.Paint
import android.graphics.Rect

/**
 * Height of the glyph bounds of text drawn with this paint.
 */
fun Paint.getTextHeight(text: String): Float {
    val bounds = Rect()
    getTextBounds(text, 0, text.length, bounds)
    return bounds.height().toFloat()
}
