/*
 * Adapter for the hot-goods strip: each cell shows a goods image, name and sale price, and opens
 * the goods page on tap. Cells are sized from the screen width when their holders are created, so
 * a holder's width stays fixed for its lifetime.
 */
package app.home2

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.router.openGoods
import app.ui.loadCenterInside
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valrinex.litchi.lib.base.module.entity.Goods
import com.valrinex.litchi.lib.common.utils.DensityUtils
import com.valrinex.litchi.lib.common.utils.NumberUtils
import com.valrinex.litchi.lib.common.utils.ScreenUtils
import com.valrinex.litchi.lib.common.utils.SpannableStringUtils
import com.valrinex.litchi.module.main.R

class HotGoodsAdapter : BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.home_hot_goods_item) {

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The item view is inflated here, not by the default path, so its width can be set before
        // the holder wraps it.
        val inflateView = parent.getItemView(R.layout.home_hot_goods_item)
        // 根据屏幕宽度来设置商品的宽度
        val width = ((ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(80f)) / 3.3).toInt()
        // For example, a 1080 px screen at density 3 gives (1080 − 240) / 3.3 = 254 px, so about
        // 3.3 cells fit across.
        val params = inflateView.layoutParams
        params.width = width
        return createBaseViewHolder(inflateView)
    }

    override fun convert(holder: BaseViewHolder, item: Goods) {
        val imageView = holder.getView<ImageView>(R.id.iv_img)
        item.imgUrl?.let {
            imageView.loadCenterInside(it)
        }
        item.goodsNm?.let {
            holder.setText(R.id.tv_name, it)
        }
        holder.getView<TextView>(R.id.tv_price).apply {
            item.salePrc?.let {
                SpannableStringUtils.with(this).append("￥").setFontSize(10, true)
                    .append(NumberUtils.formatDecimal(it)).setFontSize(14, true).create()
            }
        }
        holder.getView<ConstraintLayout>(R.id.ll_root).setOnClickListener {
            // Opens by goodsNo only, without a skuNo.
            openGoods(item.goodsNo)
        }
    }
}
