/*
 * Binds each Goods into a goods_item row: image, name with a tag label, advert text, a nested
 * promotion list, a price, a click handler and up to five mark images. Rows are recycled, so a
 * missing image, name or price clears its view, and missing advert, promotions or marks hide
 * theirs. Mark sizes come from the screen width minus 30 dp. Corner marks are squares of one sixth
 * of that width. The bottom mark takes half of it, with its height taken from the image's aspect
 * ratio.
 */
package goods.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.router.openGoods
import app.ui.gone
import app.ui.loadCenterInside
import app.ui.loadCenterInsideNoPlaceholder
import app.ui.setVisibleOrGone
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valrinex.litchi.lib.base.module.R
import com.valrinex.litchi.lib.base.module.entity.Goods
import com.valrinex.litchi.lib.common.utils.DensityUtils
import com.valrinex.litchi.lib.common.utils.NumberUtils
import com.valrinex.litchi.lib.common.utils.ScreenUtils
import com.valrinex.litchi.lib.common.utils.SpannableStringUtils
import com.valrinex.litchi.lib.common.widget.CustomRecyclerView
import texttag.addTextTag
import app.util.AspectRatioUtils
import com.valrinex.litchi.lib.common.utils.dp2px

class GoodsAdapter : BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.goods_item),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: Goods) {
        // Without a URL, clearing the view through Glide stops a recycled row from showing the
        // previous item's image.
        item.imgUrl?.let { url ->
            holder.getView<ImageView>(R.id.iv_img).loadCenterInside(url)
        } ?: Glide.with(holder.itemView).clear(holder.getView<ImageView>(R.id.iv_img))
        item.goodsNm?.let { name ->
            holder.getView<TextView>(R.id.tv_name).run {
                text = name
                // The tag's sizes are converted to pixels here: a 27×12 dp box, 2 dp corner
                // radius, 9 sp text and 2 dp right margin.
                addTextTag {
                    setRadius(dp2px(2).toFloat())
                    setTextSize(DensityUtils.sp2px(9f).toFloat())
                    setBackgroundColor(context.getColor(R.color.color_primary))
                    setWidth(dp2px(27))
                    setHeight(dp2px(12))
                    setText(context.getString(R.string.goods_label_self))
                    setMarginRight(dp2px(2))
                }
            }
        } ?: holder.setText(R.id.tv_name, "")
        holder.getView<View>(R.id.tv_desc).apply {
            // The description is hidden for null or empty advert text. When the text is null it is
            // not reset, but the view stays gone.
            setVisibleOrGone(!item.goodsAdvert.isNullOrEmpty())
            item.goodsAdvert?.let {
                holder.setText(R.id.tv_desc, it)
            }
        }
        // The spacer and the promotion list share one condition, so they appear and disappear
        // together.
        holder.getView<View>(R.id.view_space).apply {
            setVisibleOrGone(!item.promList.isNullOrEmpty())
        }
        holder.getView<View>(R.id.rv_prom_list).apply {
            setVisibleOrGone(!item.promList.isNullOrEmpty())
            item.promList?.let {
                // Each bind creates and attaches a fresh GoodsPromAdapter. An empty list still
                // gets one while its view stays gone.
                val promAdapter = GoodsPromAdapter()
                holder.getView<CustomRecyclerView>(R.id.rv_prom_list).adapter = promAdapter
                promAdapter.setList(it)
            }
        }
        // The currency sign is set at size 9 and the formatted number at size 13. A null price
        // clears the text.
        item.salePrc?.let {
            SpannableStringUtils.with(holder.getView<TextView>(R.id.tv_price))
                .append("￥").setFontSize(9, true)
                .append(NumberUtils.formatDecimal(it)).setFontSize(13, true)
                .create()
        } ?: holder.setText(R.id.tv_price, "")
        // The listener is replaced on every bind, so a click always opens the current item's
        // goodsNo.
        holder.getView<CardView>(R.id.cv_root).setOnClickListener {
            openGoods(item.goodsNo)
        }
        // All five mark views are hidden first, so a recycled row keeps none of the previous
        // item's marks; then only positions listed in markList are set.
        holder.getView<View>(R.id.iv_mark_top_left).gone()
        holder.getView<View>(R.id.iv_mark_bottom_left).gone()
        holder.getView<View>(R.id.iv_mark_top_right).gone()
        holder.getView<View>(R.id.iv_mark_bottom_right).gone()
        holder.getView<View>(R.id.iv_mark_bottom).gone()
        item.markList?.let { markList ->
            // 计算像素
            val width = (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(30f)) / 6
            markList.forEach {
                // Positions 1 to 4 get the square width. Position 5 uses the default width of 0,
                // which takes the half-width branch. Any other value is ignored and leaves its
                // mark hidden.
                when (it.markPosition) {
                    1 -> setMarkImage(holder.getView<ImageView>(R.id.iv_mark_top_left), it.imgUrl, width)
                    2 -> setMarkImage(holder.getView<ImageView>(R.id.iv_mark_bottom_left), it.imgUrl, width)
                    3 -> setMarkImage(holder.getView<ImageView>(R.id.iv_mark_top_right), it.imgUrl, width)
                    4 -> setMarkImage(holder.getView<ImageView>(R.id.iv_mark_bottom_right), it.imgUrl, width)
                    5 -> setMarkImage(holder.getView<ImageView>(R.id.iv_mark_bottom), it.imgUrl)
                }
            }

        }
    }

    /**
     * Shows the view only for a non-empty URL and then sets its size. The image loads whenever the
     * URL is non-null.
     */
    fun setMarkImage(view: ImageView, imgUrl: String?, width: Int = 0) {
        view.setVisibleOrGone(!imgUrl.isNullOrEmpty())
        if (width > 0) {
            // 表示在 1/6 位置 直接使用宽高分配
            view.layoutParams.width = width
            view.layoutParams.height = width
        } else {
            // With the same 990 px content width, halfWidth is 495, and a ratio of 0.5 gives a
            // height of 247 px. A null URL or a null ratio falls back to 35 dp.
            val halfWidth: Int = (ScreenUtils.getScreenWidth(view.context) - DensityUtils.dp2px(30f)) / 2
            val height: Int? = imgUrl?.let { original ->
                AspectRatioUtils.getAspectRatio(original)?.let { ratio ->
                    (halfWidth * ratio).toInt()
                }
            }
            view.layoutParams.width = halfWidth
            view.layoutParams.height = height ?: DensityUtils.dp2px(35f)
        }
        imgUrl?.let { original ->
            view.loadCenterInsideNoPlaceholder(original)
        }
    }
}
