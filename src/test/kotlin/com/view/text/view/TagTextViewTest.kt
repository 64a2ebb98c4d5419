/*
 * Checks that adding a text tag to a TagTextView puts one placeholder character in front of the
 * existing text and attaches a single TagSpan to it, carrying the tag's text. The span's reported
 * width is its fixed width plus its right margin, 54 + 4 = 58, and no other character carries a
 * TagSpan.
 */
package com.view.text.view

import android.text.Spanned
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tag.TagSpan
import texttag.addTextTag

@RunWith(RobolectricTestRunner::class)
class TagTextViewTest {

    @Test
    fun textTagIsDrawnInFrontOfTheNameWithItsFixedWidthAndMargin() {
        val view = TagTextView(RuntimeEnvironment.getApplication())
        view.text = "荔枝"
        view.addTextTag {
            setText("自营")
            setWidth(54)
            setHeight(24)
            setMarginRight(4)
        }

        val text = view.text as Spanned
        assertEquals("\uFFFC荔枝", text.toString())
        val spans = text.getSpans(0, 1, TagSpan::class.java)
        assertEquals(1, spans.size)
        assertEquals("自营", spans[0].config.text)
        assertEquals(58, spans[0].getSize(view.paint, text, 0, 1, null))
        assertTrue(text.getSpans(1, text.length, TagSpan::class.java).isEmpty())
    }
}
