/*
 * Adds grid gutters for an EmptyGoodsAdapter shown by a GridLayoutManager; any other adapter or
 * layout gets default offsets. Only items whose SpanSize has spanSize 1 are spaced: 10dp on top,
 * 10dp on the outer side and 5dp on the inner side, so two adjacent cards get 10dp between them.
 */
package app.main.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.EmptyGoodsAdapter
import com.valrinex.litchi.lib.common.utils.DensityUtils
import com.valrinex.litchi.module.main.entity.SpanSize

class SpanSizeItemDecoration: RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.layoutManager is GridLayoutManager
            && parent.adapter is EmptyGoodsAdapter) {
            val adapter = parent.adapter as EmptyGoodsAdapter
            // Removing headerLayoutCount turns the adapter position into an index for getItem;
            // header rows and rows past the data are skipped below.
            val itemPos = parent.getChildAdapterPosition(view) - adapter.headerLayoutCount
            if (itemPos < 0 || itemPos >= adapter.data.size) {
                return
            }
            // Every data item must implement SpanSize; the cast throws otherwise.
            val item = adapter.getItem(itemPos) as SpanSize
            if (item.spanSize ==1) {
                val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams
                val spanIndex = layoutParams.spanIndex
                outRect.top = DensityUtils.dp2px(10F)
                outRect.bottom = 0
                // Any span index other than 0 is treated as the right-hand column, so with more
                // than two spans the middle columns get the right-column offsets.
                if (spanIndex == 0) {
                    outRect.left = DensityUtils.dp2px(10F)
                    outRect.right = DensityUtils.dp2px(5f)
                }else{
                    outRect.left = DensityUtils.dp2px(5F)
                    outRect.right = DensityUtils.dp2px(10F)
                }
            }
        }
    }
}
