/*
 * Measures and paints a tag as a ReplacementSpan. getSize and draw both start from boxSize, which
 * sizes the text and image from the TagConfig and adds the gap and padding, unless a fixed width
 * or height replaces them. getSize adds the margins to the width. When the box is taller than the
 * line, getSize also widens the font metrics so the line makes room. draw places the box by
 * config.align, paints the rounded background and stroke, then centres the text and image inside
 * the padding. textPaint reuses one Paint, so each call overwrites what the previous call set.
 */
package tag

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Draws one tag (background, text and/or image) in place of the character it spans.
 */
class TagSpan(val config: TagConfig) : ReplacementSpan() {

    /**
     * Shared by every textPaint call and rebuilt from the caller's paint each time, so nothing set
     * on it carries over between calls.
     */
    private val tagPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Copies the text view's paint, then overrides the size (config.textSize only when it is
     * positive), the colour and the fill style. The shader is cleared so that a shader on the base
     * paint never tints the tag text.
     */
    private fun textPaint(base: Paint): Paint = tagPaint.apply {
        set(base)
        textSize = if (config.textSize > 0f) config.textSize else base.textSize
        color = config.textColor
        style = Paint.Style.FILL
        shader = null
    }

    /**
     * IMAGE tags ignore config.text, and empty text counts as no text for TEXT and TEXT_IMAGE
     * tags.
     */
    private fun showsText() = config.type != TagType.IMAGE && config.text.isNotEmpty()

    /**
     * TEXT tags never draw the image, even when imageResource is set.
     */
    private fun image(): Drawable? = if (config.type == TagType.TEXT) null else config.imageResource

    private fun imageSize(d: Drawable): Pair<Int, Int> {
        // A negative configured size falls back to the drawable's intrinsic size, which is clamped
        // to 0 when the drawable reports -1. A configured 0 stays 0, and drawContent then skips
        // the image.
        val w = if (config.imageWidth >= 0) config.imageWidth else d.intrinsicWidth.coerceAtLeast(0)
        val h = if (config.imageHeight >= 0) config.imageHeight else d.intrinsicHeight.coerceAtLeast(0)
        return w to h
    }

    /** Width and height of the tag box without margins. */
    private fun boxSize(base: Paint): Pair<Int, Int> {
        val p = textPaint(base)
        val fm = p.fontMetrics
        val textW = if (showsText()) p.measureText(config.text).roundToInt() else 0
        val textH = if (showsText()) (fm.descent - fm.ascent).roundToInt() else 0
        val (imgW, imgH) = image()?.let { imageSize(it) } ?: (0 to 0)
        // The gap counts only when both text and image have width, so a lone text or image is not
        // shifted.
        val gap = if (textW > 0 && imgW > 0) config.textMarginImage else 0
        val vertical = config.imageAlignText == ImageAlign.TOP || config.imageAlignText == ImageAlign.BOTTOM
        // TOP and BOTTOM stack the two parts, giving the wider width and the summed height. LEFT
        // and RIGHT put them side by side instead. For example, text 40×20, image 16×16 and gap 4
        // side by side make content 60×20, and padding of 6 on each side gives a width of 72.
        val contentW = if (vertical) max(textW, imgW) else textW + gap + imgW
        val contentH = if (vertical) textH + gap + imgH else max(textH, imgH)
        // A positive config.width or height replaces the measured size, padding included.
        val w = if (config.width > 0) config.width else contentW + config.leftPadding + config.rightPadding
        val h = if (config.height > 0) config.height else contentH + config.topPadding + config.bottomPadding
        return w to h
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val (w, h) = boxSize(paint)
        if (fm != null) {
            // Starts from the paint's own metrics, because the layout reads fm back to size the
            // line.
            paint.getFontMetricsInt(fm)
            // A tag taller than the line grows the line evenly above and below.
            val lineH = fm.descent - fm.ascent
            if (h > lineH) {
                // With ascent -30 and descent 8 (a line of 38) and a 45 px tag, extra is 7. The
                // ascent becomes -33 and the descent 12, so the odd pixel goes below. top and
                // bottom are set to match, so the line grows too.
                val extra = h - lineH
                fm.ascent -= extra / 2
                fm.top = fm.ascent
                fm.descent += extra - extra / 2
                fm.bottom = fm.descent
            }
        }
        // The reported width includes both margins. draw offsets the box by marginLeft only, which
        // leaves marginRight as empty space after the box.
        return config.marginLeft + w + config.marginRight
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val (w, h) = boxSize(paint)
        val left = x + config.marginLeft
        // Align 0 puts the box's bottom on the line's bottom, and 2 centres it between top and
        // bottom. Any other value puts the box's bottom at the baseline plus the font descent,
        // capped at a quarter of the box height.
        val boxTop = when (config.align) {
            0 -> (bottom - h).toFloat()
            2 -> top + (bottom - top - h) / 2f
            else -> (y - h).toFloat() + paint.fontMetrics.descent.coerceAtMost(h / 4f)
        }
        val rect = RectF(left, boxTop, left + w, boxTop + h)
        // The background is painted first so that the content paints over it.
        drawBackground(canvas, rect)
        drawContent(canvas, rect, paint)
    }

    private fun radii(): FloatArray {
        val r = config.radius
        // A corner radius of 0 or less falls back to config.radius.
        fun pick(v: Float) = if (v > 0f) v else r
        val lt = pick(config.leftTopRadius)
        val rt = pick(config.rightTopRadius)
        val rb = pick(config.rightBottomRadius)
        val lb = pick(config.leftBottomRadius)
        // addRoundRect takes an x and a y radius per corner, in the order top-left, top-right,
        // bottom-right, bottom-left.
        return floatArrayOf(lt, lt, rt, rt, rb, rb, lb, lb)
    }

    private fun drawBackground(canvas: Canvas, rect: RectF) {
        // One rounded path shapes the fill, the clip for an image background and the stroke.
        val path = Path().apply { addRoundRect(rect, radii(), Path.Direction.CW) }
        val bg = config.backgroundImg
        // An image background takes precedence over the colours and is clipped to the rounded
        // shape. save and restore keep that clip from affecting later drawing.
        if (bg != null) {
            bg.setBounds(rect.left.roundToInt(), rect.top.roundToInt(), rect.right.roundToInt(), rect.bottom.roundToInt())
            canvas.save()
            canvas.clipPath(path)
            bg.draw(canvas)
            canvas.restore()
        } else {
            val fill = Paint(Paint.ANTI_ALIAS_FLAG)
            // If either gradient colour is non-zero, the fill becomes a left-to-right gradient
            // across the box. With both at 0, backgroundColor is used, and addTagView's 0 leaves
            // the box transparent.
            if (config.startGradientBackgroundColor != 0 || config.endGradientBackgroundColor != 0) {
                fill.shader = LinearGradient(rect.left, rect.top, rect.right, rect.top,
                    config.startGradientBackgroundColor, config.endGradientBackgroundColor, Shader.TileMode.CLAMP)
            } else {
                fill.color = config.backgroundColor
            }
            canvas.drawPath(path, fill)
        }
        // The stroke is drawn last on the same path. Because a stroke is centred on the path, half
        // of its width falls outside the box.
        if (config.strokeWidth > 0) {
            val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = config.strokeWidth.toFloat()
                color = config.strokeColor
            }
            canvas.drawPath(path, stroke)
        }
    }

    private fun drawContent(canvas: Canvas, rect: RectF, base: Paint) {
        // Measures again with the same rules as boxSize, but keeps float values instead of rounded
        // ints.
        val p = textPaint(base)
        val fm = p.fontMetrics
        val textW = if (showsText()) p.measureText(config.text) else 0f
        val textH = if (showsText()) fm.descent - fm.ascent else 0f
        val img = image()
        val (imgW, imgH) = img?.let { imageSize(it) } ?: (0 to 0)
        val gap = if (textW > 0f && imgW > 0) config.textMarginImage.toFloat() else 0f
        val inner = RectF(rect.left + config.leftPadding, rect.top + config.topPadding,
            rect.right - config.rightPadding, rect.bottom - config.bottomPadding)
        val vertical = config.imageAlignText == ImageAlign.TOP || config.imageAlignText == ImageAlign.BOTTOM
        val contentW = if (vertical) max(textW, imgW.toFloat()) else textW + gap + imgW
        val contentH = if (vertical) textH + gap + imgH else max(textH, imgH.toFloat())
        // The content is centred in the box inside the padding.
        val cx = inner.left + (inner.width() - contentW) / 2f
        val cy = inner.top + (inner.height() - contentH) / 2f
        // By default both parts start at the content's left and are centred vertically; each
        // alignment case below moves one part past the other.
        var textX = cx
        var textTop = cy + (contentH - textH) / 2f
        var imgX = cx
        var imgY = cy + (contentH - imgH) / 2f
        when (config.imageAlignText) {
            // With the image on the left, the text starts after the image width plus the gap.
            ImageAlign.LEFT -> textX = cx + imgW + gap
            ImageAlign.RIGHT -> imgX = cx + textW + gap
            ImageAlign.TOP -> {
                imgX = cx + (contentW - imgW) / 2f; imgY = cy
                textX = cx + (contentW - textW) / 2f; textTop = cy + imgH + gap
            }
            ImageAlign.BOTTOM -> {
                textX = cx + (contentW - textW) / 2f; textTop = cy
                imgX = cx + (contentW - imgW) / 2f; imgY = cy + textH + gap
            }
        }
        // Missing or zero-sized images are skipped.
        if (img != null && imgW > 0 && imgH > 0) {
            img.setBounds(imgX.roundToInt(), imgY.roundToInt(), (imgX + imgW).roundToInt(), (imgY + imgH).roundToInt())
            img.draw(canvas)
        }
        // textTop is the top of the ascent, so the baseline lies -ascent below it. For example, a
        // top of 10 with an ascent of -22 puts the baseline at 32.
        if (showsText()) canvas.drawText(config.text, textX, textTop - fm.ascent, p)
    }
}
