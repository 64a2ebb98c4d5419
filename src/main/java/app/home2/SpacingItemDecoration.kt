/*
 * Adds a left gap before every item of a RecyclerView except the first; all other offsets are
 * zero.
 */
package app.home2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.CornerRadiusUtils

class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Position 0 and NO_POSITION (-1) get no gap. Setting all four fields replaces whatever
        // the super call wrote.
        outRect.left = if (parent.getChildLayoutPosition(view) > 0) CornerRadiusUtils.getSpacing(view, 10) else 0
        outRect.top = 0
        outRect.right = 0
        outRect.bottom = 0
    }
}
