/*
 * Binds one HomeModuleGoods entry into a goods card built from GoodsItemBinding. convert fills the
 * image, the name with a label tag, the optional advert text, a two-size price and a promotion
 * list. It then places up to five mark images and makes the card open the goods page. Mark images
 * go through applyMarkImage, which hides a mark when its URL is empty. It sizes a mark either as a
 * square corner badge or as a wide bottom banner.
 */
package app.home2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.util.AspectRatioUtils
import com.valrinex.litchi.lib.common.utils.dp2px
import texttag.addTextTag
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.valrinex.litchi.lib.base.module.databinding.GoodsItemBinding
import com.valrinex.litchi.lib.base.module.entity.Goods
import com.valrinex.litchi.lib.common.utils.DensityUtils
import com.valrinex.litchi.lib.common.utils.NumberUtils
import com.valrinex.litchi.lib.common.utils.ScreenUtils
import com.valrinex.litchi.module.main.R
import com.valrinex.litchi.module.main.entity.HomeModuleGoods
import app.ui.gone
import app.ui.loadCenterInside
import app.ui.loadCenterInsideNoPlaceholder
import app.ui.setVisibleOrGone
import app.router.openGoods
import goods.ui.GoodsPromAdapter
import com.valrinex.litchi.lib.common.utils.SpannableStringUtils

class GoodsBinder :
    QuickViewBindingItemBinder<HomeModuleGoods, GoodsItemBinding>() {

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): GoodsItemBinding {
        return GoodsItemBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(
        holder: BinderVBHolder<GoodsItemBinding>,
        data: HomeModuleGoods
    ) {
        // Everything below runs only when the entry carries goods data.
        data.data?.let { goods ->
            // 商品图片
            goods.imgUrl?.let { url ->
                holder.viewBinding.ivImg.loadCenterInside(url)
            }
            // 商品名称
            goods.goodsNm?.let { goodsNm ->
                with(holder.viewBinding.tvName) {
                    text = goodsNm
                    // Adds a small rounded tag to the name, 27 by 12 dp with 9 sp text in the
                    // primary colour, showing the goods_label_self string.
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
            }

            // 商品描述
            with(holder.viewBinding.tvDesc) {
                // The advert line is shown only for a non-empty advert and is gone otherwise.
                setVisibleOrGone(!goods.goodsAdvert.isNullOrEmpty())
                goods.goodsAdvert?.let { goodsAdvert ->
                    text = goodsAdvert
                }
            }

            // 商品价格
            goods.salePrc?.let { salePrc ->
                SpannableStringUtils
                    .with(holder.viewBinding.tvPrice).append("￥")
                    .setFontSize(9, true)
                    .append(NumberUtils.formatDecimal(salePrc))
                    .setFontSize(13, true)
                    .create()
            }

            // 商品促销信息
            with(holder.viewBinding.viewSpace) {
                // The spacer and the promotion list share one condition, so they appear and
                // disappear together.
                setVisibleOrGone(!goods.promList.isNullOrEmpty())
            }

            with(holder.viewBinding.rvPromList) {
                setVisibleOrGone(!goods.promList.isNullOrEmpty())
                goods.promList?.let {
                    // A new GoodsPromAdapter is created on every bind and filled with this item's
                    // promotions.
                    val adapter = GoodsPromAdapter()
                    holder.viewBinding.rvPromList.adapter = adapter
                    adapter.setList(it)
                }
            }

            // 整个商品列表项目
            holder.viewBinding.cvRoot.setOnClickListener {
                // A tap anywhere on the card opens the goods detail for this item.
                openGoodsDetail(goods, it)
            }

            // 商品标识: every mark is hidden first, so a recycled row shows only these goods' marks.
            holder.viewBinding.ivMarkTopLeft.gone()
            holder.viewBinding.ivMarkBottomLeft.gone()
            holder.viewBinding.ivMarkTopRight.gone()
            holder.viewBinding.ivMarkBottomRight.gone()
            holder.viewBinding.ivMarkBottom.gone()

            // Corner marks are squares whose side is one sixth of the screen width less 30 dp; on
            // a 1080 px screen at density 3 that is (1080 − 90) / 6 = 165 px.
            goods.markList?.let { list ->

                val imageWidth =
                    (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(30f)) / 6 // 动态调整四角商品标签宽度

                // Each mark goes to the slot named by its position. Positions 1 to 4 are the
                // corners, sized as squares, and 5 is the bottom banner, which takes
                // applyMarkImage's default width of 0. Other positions are ignored, and a later
                // mark with the same position overwrites an earlier one.
                list.forEach { mark ->
                    when (mark.markPosition) {

                        // 左上角
                        1 -> {
                            holder.viewBinding.ivMarkTopLeft.applyMarkImage(
                                mark.imgUrl,
                                imageWidth
                            )
                        }

                        // 左下角
                        2 -> {
                            holder.viewBinding.ivMarkBottomLeft.applyMarkImage(
                                mark.imgUrl,
                                imageWidth
                            )
                        }

                        // 右上角
                        3 -> {
                            holder.viewBinding.ivMarkTopRight.applyMarkImage(
                                mark.imgUrl,
                                imageWidth
                            )
                        }

                        // 右下角
                        4 -> {
                            holder.viewBinding.ivMarkBottomRight.applyMarkImage(
                                mark.imgUrl,
                                imageWidth
                            )
                        }

                        // 底部推荐标识
                        5 -> {
                            holder.viewBinding.ivMarkBottom.applyMarkImage(mark.imgUrl)
                        }
                    }
                }
            }

        }
    }

    /**
     * 打开商品详情
     */
    fun openGoodsDetail(item: Goods, view: View) {
        // A goods item without a number opens nothing.
        item.goodsNo?.let {
            openGoods(it)
        }
    }

    /**
     * Sizes the mark before loading it. A positive width makes a width-by-width square, while 0
     * selects the banner layout.
     */
    fun ImageView.applyMarkImage(imgUrl: String?, width: Int = 0) {
        setVisibleOrGone(!imgUrl.isNullOrEmpty())

        if (width > 0) {
            // 四角宽度大于零时执行
            layoutParams.width = width
            layoutParams.height = width
        } else {
            // 底部推荐
            val defaultWidth = (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(30f)) / 2
            // The banner is half of the screen width less 30 dp, and its height follows the
            // image's aspect ratio. At 1080 px and density 3 the width is 495 px, and a ratio of
            // 0.2 gives 99 px. With no URL or no known ratio, the height falls back to 35 dp.
            val defaultHeight =
                imgUrl?.let { url ->
                    AspectRatioUtils.getAspectRatio(url)?.let { ratio ->
                        (defaultWidth * ratio).toInt()
                    }
                }

            layoutParams.width = defaultWidth
            layoutParams.height = defaultHeight ?: DensityUtils.dp2px(35f)
        }

        // Nothing is loaded for a null URL, though the view has already been sized.
        imgUrl?.let { loadCenterInsideNoPlaceholder(it) }
    }
}
