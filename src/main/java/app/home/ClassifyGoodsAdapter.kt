/*
 * Renders each Goods as a card in a load-more list, showing its image, a name with a text tag, a
 * description, the first promotion, a price and corner marks. convert fills a view only when the
 * matching field is non-null, so a recycled row keeps earlier text or images for fields the new
 * item lacks. Marks are the exception: all five are hidden first, then only this item's marks are
 * shown. Mark images go through loadMarkImage, which sizes the ImageView and hides it when the URL
 * is empty. Tapping the card opens goods detail by goodsNo.
 */
package app.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.router.openGoods
import app.ui.gone
import app.ui.loadCenterInside
import app.ui.loadCenterInsideNoPlaceholder
import app.ui.setVisibleOrGone
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valrinex.litchi.lib.base.module.entity.Goods
import com.valrinex.litchi.lib.common.utils.DensityUtils
import com.valrinex.litchi.lib.common.utils.NumberUtils
import com.valrinex.litchi.lib.common.utils.SpannableStringUtils
import com.valrinex.litchi.lib.common.widget.CustomRecyclerView
import com.valrinex.litchi.module.main.R
import com.view.text.view.TagTextView
import goods.ui.GoodsPromAdapter
import app.util.CornerRadiusUtils
import app.util.getAspectRatio
import texttag.addTextTag
import com.valrinex.litchi.lib.base.module.R as BaseR

class ClassifyGoodsAdapter : BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.classify_goods_item),
    com.chad.library.adapter.base.module.LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: Goods) {
        // 商品图片
        item.imgUrl?.let {
            holder.getView<ImageView>(R.id.iv_img).loadCenterInside(it)
        }
        // 商品名称
        item.goodsNm?.let {
            holder.getView<TagTextView>(R.id.tv_name).run {
                text = it
                // The tag is 27 by 12 dp with a 2 dp corner radius and a 2 dp right margin, drawn
                // on color_primary with 9 sp text.
                addTextTag {
                    setRadius(CornerRadiusUtils.dpToPx(this@run, 2).toFloat())
                    // 字体大小
                    setTextSize(DensityUtils.sp2px(9f).toFloat())
                    setBackgroundColor(this@run.context.getColor(R.color.color_primary))
                    setWidth(CornerRadiusUtils.dpToPx(this@run, 27))
                    setHeight(CornerRadiusUtils.dpToPx(this@run, 12))
                    // 自营
                    setText(this@run.context.getString(R.string.goods_label_self))
                    setMarginRight(CornerRadiusUtils.dpToPx(this@run, 2))
                }
            }
        }
        // 商品描述
        item.goodsAdvert?.let {
            holder.getView<TextView>(R.id.tv_desc).text = it
        }
        // 商品促销信息
        item.promList?.let {
            // A new GoodsPromAdapter is created on every bind, and only the first promotion is
            // listed; an empty list shows no rows.
            val goodsPromAdapter = GoodsPromAdapter()
            holder.getView<CustomRecyclerView>(R.id.rv_prom_list).adapter = goodsPromAdapter
            goodsPromAdapter.setList(it.take(1))
        }
        // 商品价格
        item.salePrc?.let {
            // The currency sign is set at size 10 and the formatted amount at size 14.
            SpannableStringUtils.with(holder.getView<TextView>(R.id.tv_price))
                .append("\uffe5")
                .setFontSize(10, true)
                .append(NumberUtils.formatDecimal(it))
                .setFontSize(14, true)
                .create()
        }
        // 商品详情
        holder.getView<CardView>(R.id.cv_root).setOnClickListener { openGoodsDetail(item, it) }
        // 商品标签: every mark is hidden first, so a recycled row shows only this item's marks.
        holder.getView<View>(BaseR.id.iv_mark_top_left).gone()
        holder.getView<View>(BaseR.id.iv_mark_bottom_left).gone()
        holder.getView<View>(BaseR.id.iv_mark_top_right).gone()
        holder.getView<View>(BaseR.id.iv_mark_bottom_right).gone()
        holder.getView<View>(BaseR.id.iv_mark_bottom).gone()
        // Corner marks are square at 33 dp; only the bottom mark, position 5, uses the default
        // branch of loadMarkImage.
        val width: Int = DensityUtils.dp2px(33f)
        item.markList?.forEach {
            // Positions outside 1 to 5 are ignored. Two marks with the same position load into the
            // same view, so the later one wins.
            when (it.markPosition) {
                // 左上角
                1 -> holder.getView<ImageView>(BaseR.id.iv_mark_top_left).loadMarkImage(
                    it.imgUrl, width
                )
                // 左下角
                2 -> holder.getView<ImageView>(BaseR.id.iv_mark_bottom_left).loadMarkImage(
                    it.imgUrl, width
                )
                // 右上角
                3 -> holder.getView<ImageView>(BaseR.id.iv_mark_top_right).loadMarkImage(
                    it.imgUrl, width
                )
                // 右下角
                4 -> holder.getView<ImageView>(BaseR.id.iv_mark_bottom_right).loadMarkImage(
                    it.imgUrl, width
                )
                // 底部
                5 -> holder.getView<ImageView>(BaseR.id.iv_mark_bottom).loadMarkImage(it.imgUrl)
            }
        }
    }

    /**
     * 加载商品标签图片
     * @param imgUrl 图片链接
     * @param width 图片宽度
     */
    fun ImageView.loadMarkImage(imgUrl: String?, width: Int = 0) {
        // A null or empty URL hides the view, but its size is still set below.
        setVisibleOrGone(!imgUrl.isNullOrEmpty())
        if (width > 0) {
            this.layoutParams.width = width
            this.layoutParams.height = width
        } else {
            // With a ratio, height is width times ratio. For example, 99 dp at density 3 is 297
            // px, and a ratio of 0.5 gives 148 px. When getAspectRatio returns null, height falls
            // back to 35 dp.
            val width = DensityUtils.dp2px(99f)
            val ratio = imgUrl?.getAspectRatio()
            val height = if (ratio != null) (width * ratio.toFloat()).toInt() else null
            this.layoutParams.width = width
            this.layoutParams.height = height ?: DensityUtils.dp2px(35f)
        }
        // Loading without a placeholder keeps an empty area from showing before the mark arrives.
        imgUrl?.let { loadCenterInsideNoPlaceholder(it) }
    }

    private companion object {

        private fun openGoodsDetail(goods: Goods, view: View) {
            // The tapped view is unused; only goodsNo is passed to openGoods.
            openGoods(goods.goodsNo)
        }
    }
}
