/*
 * Uses one test, whether a row opens a section, in two passes: getItemOffsets reserves bandHeight
 * pixels above such a row, and onDraw paints the band and its letter into that gap. Both read the
 * data list at call time, so it must match what the adapter shows.
 */
package app.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valrinex.litchi.lib.base.module.entity.AddressBean
import com.valrinex.litchi.lib.common.utils.dp2px

/**
 * Letter headers for an address page: the first row of each section (AddressBean.section) gets a
 * band above it with the section letter. Rows are matched to data by adapter position less the
 * adapter's header views.
 */
class LetterItemDecoration(context: Context, private val data: List<AddressBean>) : RecyclerView.ItemDecoration() {

    private val bandHeight = context.dp2px(28)
    private val textLeft = context.dp2px(16).toFloat()
    private val bandPaint = Paint().apply { color = Color.parseColor("#F5F5F5") }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#999999")
        textSize = context.dp2px(13).toFloat()
    }

    private fun dataIndex(parent: RecyclerView, view: View): Int {
        val position = parent.getChildAdapterPosition(view)
        val headers = (parent.adapter as? BaseQuickAdapter<*, *>)?.headerLayoutCount ?: 0
        // NO_POSITION maps to -1, which startsSection rejects since it lies outside data.indices;
        // header rows give negative indices and footer rows indices past the end, and are rejected
        // the same way.
        return if (position == RecyclerView.NO_POSITION) -1 else position - headers
    }

    /** True when the row at index starts a new section. */
    private fun startsSection(index: Int): Boolean =
        index in data.indices && (index == 0 || data[index].section != data[index - 1].section)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (startsSection(dataIndex(parent, view))) outRect.top = bandHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val index = dataIndex(parent, child)
            if (!startsSection(index)) continue
            // The band fills the gap that getItemOffsets opened, from child.top less bandHeight
            // down to child.top, across the width inside the padding.
            val bottom = child.top.toFloat()
            val top = bottom - bandHeight
            c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), bottom, bandPaint)
            // Centres the text vertically: ascent is negative, so with bandHeight 84, ascent -30
            // and descent 8 the baseline lands at top+53 and the glyphs span top+23 to top+61,
            // around the middle at 42.
            val baseline = top + (bandHeight - textPaint.descent() - textPaint.ascent()) / 2
            c.drawText(data[index].section ?: "", textLeft, baseline, textPaint)
        }
    }
}
