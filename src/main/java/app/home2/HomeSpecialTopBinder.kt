/*
 * Binds a HomeModuleSpecialTop into a banner image and a set of goods cards, drawn on a rounded
 * panel in the module's colour. convert sizes the banner from the screen width and the image's
 * aspect ratio. It builds one card per goods entry with createGoodsView, each card a third of the
 * usable width. It then hands the card ids to the flow helper for layout. Card ids are index + 1,
 * and createGoodsView and the ids array in convert must agree on that numbering.
 */
package app.home2

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.util.AspectRatioUtils
import com.valrinex.litchi.lib.common.utils.dp2px
import app.binding.ItemSpecialTopBinding
import app.router.navigate
import app.ui.loadRounded
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.valrinex.litchi.lib.base.module.entity.Goods
import com.valrinex.litchi.lib.common.R
import com.valrinex.litchi.lib.common.utils.DensityUtils
import com.valrinex.litchi.lib.common.utils.DrawableUtils
import com.valrinex.litchi.lib.common.utils.NumberUtils
import com.valrinex.litchi.lib.common.utils.ScreenUtils
import com.valrinex.litchi.module.main.entity.HomeIndex
import com.valrinex.litchi.module.main.entity.HomeModuleSpecialTop
import kotlin.math.roundToInt

class HomeSpecialTopBinder :
    QuickViewBindingItemBinder<HomeModuleSpecialTop, ItemSpecialTopBinding>() {

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemSpecialTopBinding {
        return ItemSpecialTopBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * 创建带商品信息的view
     */
    fun createGoodsView(
        group: ViewGroup,
        index: Int,
        item: Goods
    ): View {
        // The card is inflated without attaching it, so convert can add it with its own width
        // parameters.
        val itemView = LayoutInflater.from(group.context)
            .inflate(com.valrinex.litchi.module.main.R.layout.home_special_top_goods_item, group, false)
        // This id must equal the value convert puts into the flow's referencedIds for this index.
        itemView.id = index + 1
        item.imgUrl?.let {
            val ivImg = itemView.findViewById<ImageView>(com.valrinex.litchi.module.main.R.id.iv_img)
            ivImg.loadRounded(it, 8)
        }

        item.goodsNm?.let {
            val tvName = itemView.findViewById<TextView>(com.valrinex.litchi.module.main.R.id.tv_name)
            tvName.text = it
        }

        item.salePrc?.let {
            val tvPrice = itemView.findViewById<TextView>(com.valrinex.litchi.module.main.R.id.tv_price)
            // The price is set as the formatted number alone, with no currency sign.
            tvPrice.text = NumberUtils.formatDecimal(it)
        }

        itemView.setOnClickListener {
            openGoods(item, it)
        }
        return itemView
    }

    override fun convert(
        holder: BinderVBHolder<ItemSpecialTopBinding>,
        data: HomeModuleSpecialTop
    ) {
        data.data?.let { item ->
            item.imgUrl?.let { imgUrl ->
                // 使用 ScreenUtils 获取屏幕宽度
                val bannerWidth =
                    (ScreenUtils.getScreenWidth(context) - holder.viewBinding.ivImg.dp2px(20))
                // The banner spans the screen width less 20 dp, and its height follows the aspect
                // ratio. At 1080 px and density 3 the width is 1020 px, and a ratio of 0.5 gives
                // 510 px. With no ratio, the override below uses half the width.
                val bannerHeight =
                    AspectRatioUtils.getAspectRatio(imgUrl)?.let { ratio ->
                        (bannerWidth * ratio).roundToInt()
                    }
                // Glide crops the image, rounds its corners by 8 dp and decodes it at the computed
                // size. It shows the default background while loading and on error.
                Glide.with(holder.viewBinding.ivImg)
                    .load(imgUrl)
                    .transform(
                        CenterCrop(),
                        RoundedCorners(holder.viewBinding.ivImg.dp2px(8))
                    )
                    .placeholder(R.drawable.ic_default_bg)
                    .error(R.drawable.ic_default_bg)
                    .override(bannerWidth, bannerHeight ?: (bannerWidth / 2))
                    .into(holder.viewBinding.ivImg)

                // Tapping the banner navigates with the whole HomeIndex item.
                holder.viewBinding.ivImg.setOnClickListener {
                    openIndex(item, it)
                }
            }

            item.goodsList?.let { goodsList ->
                val ids = IntArray(goodsList.size)
                // Each card is a third of the screen width less 40 dp, (1080 − 120) / 3 = 320 px
                // at density 3, with its height set by its content.
                val itemWidth =
                    (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(40f)) / 3
                val params = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                val layout = holder.viewBinding.clContainer
                // Goods views beyond the container's own three children come from an earlier bind
                // and are removed, so the new goods replace them.
                if (layout.childCount > 3) layout.removeViews(3, layout.childCount - 3)
                // Each goods entry gets a card with id index + 1, recorded in ids at the same
                // index.
                goodsList.forEachIndexed { index, goods ->
                    ids[index] = index + 1
                    layout.addView(createGoodsView(layout, index, goods), params)
                }
                // Replacing referencedIds makes the flow helper arrange exactly the cards added in
                // this bind.
                holder.viewBinding.flow.referencedIds = ids
            }

            // The panel gets 8 dp rounded corners. bgColor must be a string Color.parseColor
            // accepts, or it throws IllegalArgumentException.
            item.bgColor?.let {
                val background = DrawableUtils.createRoundRectDrawable(
                    Color.parseColor(it),
                    DensityUtils.dp2px(8f).toFloat()
                )
                holder.viewBinding.layer.background = background
            }
        }
    }

    // --- Click Handlers ---
    fun openIndex(item: HomeIndex, view: View) {
        navigate(item)
    }

    fun openGoods(item: Goods, view: View) {
        // The package-qualified name calls the router's openGoods, not this member of the same
        // name.
        app.router.openGoods(item.goodsNo)
    }
}
