/*
 * Sets each item's offsets from its column: the span lookup says which column the item starts in,
 * and the outermost columns get the wider padding on their outer side.
 */
package app.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrinex.litchi.lib.common.utils.DensityUtils

/**
 * Spacing of a goods grid: 10dp at the outer edges and between rows, 5dp on each side of the gap
 * between columns (so 10dp in all between two cards).
 */
class SpaceItemDecoration : RecyclerView.ItemDecoration() {

    private val outer = DensityUtils.dp2px(10f)
    private val inner = DensityUtils.dp2px(5f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val manager = parent.layoutManager as? GridLayoutManager
        // Without a GridLayoutManager every item counts as span 0 of 1, so both sides get outer.
        val spanCount = manager?.spanCount ?: 1
        val spanIndex = manager?.spanSizeLookup?.getSpanIndex(position, spanCount) ?: 0
        // With 2 spans, column 0 gets left outer and right inner, column 1 the reverse.
        outRect.left = if (spanIndex == 0) outer else inner
        outRect.right = if (spanIndex == spanCount - 1) outer else inner
        outRect.bottom = outer
    }
}
