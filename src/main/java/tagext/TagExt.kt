/*
 * Inserts tags into a TextView's text. Every path ends in addTagConfig, which adds one placeholder
 * character carrying a TagSpan. addTagView first renders a view into a bitmap and wraps it in an
 * image-only config. configTag first lets a caller adjust a config.
 */
package tagext

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.TextView
import com.view.text.view.TagTextView
import tag.TagConfig
import tag.TagSpan
import tag.TagType

/**
 * Puts a tag drawn from config into the text of tv at config.position (clamped to the text), then
 * calls callback. Setting new text later drops the tag.
 */
fun addTagConfig(tv: TextView, config: TagConfig, callback: (() -> Unit)?) {
    // A null text is treated as empty.
    val builder = SpannableStringBuilder(tv.text ?: "")
    // Out-of-range positions are clamped: -5 becomes 0, and 100 on a 10-character text becomes 10,
    // the end.
    val position = config.position.coerceIn(0, builder.length)
    // The Unicode object replacement character is the single character the span replaces on
    // screen.
    builder.insert(position, "\uFFFC")
    // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the span is not absorbed into the
    // tag.
    builder.setSpan(TagSpan(config), position, position + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    tv.text = builder
    callback?.invoke()
}

/**
 * Adds a view as a tag: the view is measured, laid out and drawn once into an image.
 */
fun addTagView(
    tv: TextView,
    view: View,
    position: Int,
    align: Int,
    marginLeft: Int,
    marginRight: Int,
    callback: (() -> Unit)?
) {
    // UNSPECIFIED on both axes lets the view take whatever size it asks for.
    val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    view.measure(unspecified, unspecified)
    // Clamped to 1 because Bitmap.createBitmap rejects a zero width or height.
    val w = view.measuredWidth.coerceAtLeast(1)
    val h = view.measuredHeight.coerceAtLeast(1)
    // Laying the view out before drawing positions its children inside the bitmap.
    view.layout(0, 0, w, h)
    val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    // An IMAGE tag never draws text, and background colour 0 keeps the box transparent around the
    // bitmap.
    val config = TagConfig(TagType.IMAGE).apply {
        setImageResource(BitmapDrawable(tv.resources, bitmap))
        setImageWidth(w)
        setImageHeight(h)
        setBackgroundColor(0)
        setPosition(position)
        setAlign(align)
        setMarginLeft(marginLeft)
        setMarginRight(marginRight)
    }
    addTagConfig(tv, config, callback)
}

/**
 * Lets block adjust the config a TagTextView read from its attributes (or a new text tag), then
 * adds it.
 */
fun configTag(tv: TextView, block: (TagConfig) -> Unit) {
    val config = (tv as? TagTextView)?.config ?: TagConfig(TagType.TEXT)
    block(config)
    addTagConfig(tv, config, null)
}
