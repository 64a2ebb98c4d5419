/*
 * Sets the top gap between goods items, but only when the RecyclerView's adapter is a
 * ClassifyGoodsAdapter; any other adapter gets the default offsets. Each view's adapter position
 * becomes a data index, rows outside the data keep zero offsets, and only outRect.top is ever set.
 */
package app.main.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.home.ClassifyGoodsAdapter
import com.valrinex.litchi.lib.common.utils.DensityUtils

class ClassifyGoodsOffsetDecoration: RecyclerView.ItemDecoration() {

   override fun getItemOffsets(
       outRect: Rect,
       view: View,
       parent: RecyclerView,
       state: RecyclerView.State
   ) {
       super.getItemOffsets(outRect, view, parent, state)
       if (parent.adapter is ClassifyGoodsAdapter) {
           val adapter = parent.adapter as ClassifyGoodsAdapter
           // Subtracting headerLayoutCount maps the adapter position into adapter.data; with one
           // header, adapter position 3 becomes item 2.
           val itemPosition = parent.getChildAdapterPosition(view) - adapter.headerLayoutCount
           // Negative indices are header rows or views with no adapter position; indices at or
           // past data.size lie after the data.
           if (itemPosition < 0 || itemPosition >= adapter.data.size) {
               return
           }
           // With a header layout, every item gets 10dp of top space. Otherwise the first item sits
           // flush and the rest get 10dp.
           if (adapter.hasHeaderLayout()) {
               outRect.top = DensityUtils.dp2px(10f)
           } else {
               if (itemPosition != 0) {
                   outRect.top = DensityUtils.dp2px(10f)
               } else {
                   outRect.top = 0
               }
           }
       }
   }
}
