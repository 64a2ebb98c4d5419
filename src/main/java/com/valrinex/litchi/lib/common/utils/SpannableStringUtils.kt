/*
 * append records where the new segment starts, and every style setter spans from that start to the
 * current end. Styles therefore apply to the latest segment and stack on it. create and into put
 * the result on the TextView; get only returns it.
 */
package com.valrinex.litchi.lib.common.utils

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * Builds styled text segment by segment: each setter styles the segment appended last. create()
 * puts the text on the bound TextView (with LinkMovementMethod when a segment is clickable).
 */
class SpannableStringUtils(private val textView: TextView? = null) {

    companion object {
        @JvmStatic
        fun with(textView: TextView): SpannableStringUtils = SpannableStringUtils(textView)
    }

    private val builder = SpannableStringBuilder()
    /**
     * Start of the last appended segment. It is 0 before any append, so a setter called first
     * spans an empty range.
     */
    private var start = 0
    private var hasClick = false

    fun append(text: CharSequence): SpannableStringUtils {
        start = builder.length
        builder.append(text)
        return this
    }

    private fun span(what: Any): SpannableStringUtils {
        // EXCLUSIVE_EXCLUSIVE keeps text appended later out of this span. Example: after
        // append("ab") and append("cd"), setBold() bolds only indices 2–4.
        builder.setSpan(what, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun setForegroundColor(@ColorInt color: Int) = span(ForegroundColorSpan(color))

    fun setClickSpan(clickSpan: ClickableSpan): SpannableStringUtils {
        hasClick = true
        return span(clickSpan)
    }

    fun setBold() = span(StyleSpan(Typeface.BOLD))

    fun setFontSize(size: Int, isDp: Boolean) = span(AbsoluteSizeSpan(size, isDp))

    fun appendImage(@DrawableRes resId: Int, align: Int): SpannableStringUtils {
        // Without a TextView there is no Context for the ImageSpan, so neither the image nor the
        // space is added.
        val context = textView?.context ?: return this
        // The space is the character the ImageSpan draws over.
        append(" ")
        return span(ImageSpan(context, resId, align))
    }

    fun get(): SpannableStringBuilder = builder

    fun create(): SpannableStringBuilder {
        textView?.let {
            // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            if (hasClick) it.movementMethod = LinkMovementMethod.getInstance()
            it.text = builder
        }
        return builder
    }

    fun into(): SpannableStringBuilder = create()
}
