/*
 * Horizontal goods list for a scroll column. Each card shows the image and the formatted sale
 * price on a rounded background in the column's color, and opens the goods page on tap. Card
 * widths are fixed when a holder is created so that about three, or three and a half, cards fit
 * across the space.
 */
package app.home2

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valrinex.litchi.lib.base.module.entity.Goods
import com.valrinex.litchi.lib.common.utils.DensityUtils
import com.valrinex.litchi.lib.common.utils.DrawableUtils
import com.valrinex.litchi.lib.common.utils.NumberUtils
import com.valrinex.litchi.lib.common.utils.ScreenUtils
import com.valrinex.litchi.module.main.R
import app.router.openGoods
import app.ui.loadCenterInside

/**
 * backgroundColor is parsed with Color.parseColor, which throws IllegalArgumentException on a
 * malformed string. Null uses the fallback color below.
 */
class HomeScrollColumnAdapter(var backgroundColor: String?) : BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.home_scroll_column_item) {
    override fun convert(
        helper: BaseViewHolder,
        item: Goods
    ) {
        val iv: ImageView = helper.getView(R.id.iv_img)
        item.imgUrl?.let { iv.loadCenterInside(it) }
        // A null salePrc leaves the price text from the holder's previous item.
        item.salePrc?.let { helper.setText(R.id.tv_price, NumberUtils.formatDecimal(it)) }

        // Corner radius of 5dp converted to pixels for the price background.
        val r = DensityUtils.dp2px(5f).toFloat()
        val view: LinearLayout = helper.getView(R.id.ll_price)
        view.background = DrawableUtils.createRoundRectDrawableWithRadii(
            Color.parseColor(backgroundColor ?: "#FAEBD7"),
            floatArrayOf(r, r, 0f, 0f, r, r, 0f, 0f)
        )
        helper.getView<ConstraintLayout>(R.id.ll_root).setOnClickListener {
            onGoodsClick(item, it)
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView = parent.getItemView(R.layout.home_scroll_column_item)
        // data.size is read when the holder is created. The half card signals that more items
        // scroll in.
        val visibleItems = if (data.size > 3) 3.5f else 3.0f
        // Example: on a 1080px screen where 180dp is 540px, more than three items give 540 / 3.5 =
        // 154px per card; three or fewer give 180px.
        val itemWidth = ((ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(180f)) / visibleItems).toInt()
        itemView.layoutParams.width = itemWidth
        return createBaseViewHolder(itemView)
    }

    /**
     * Only goodsNo is used; the clicked view is ignored.
     */
    private fun onGoodsClick(item: Goods, view: View) {
        openGoods(item.goodsNo)
    }
}
