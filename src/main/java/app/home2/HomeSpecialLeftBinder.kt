/*
 * Derives every size on the left-hand special card from the screen width: the card height, the
 * lead image width and each goods cell. The lead image opens its HomeIndex through navigate, and
 * each goods view from createGoodsView opens its goods by number. The goods views get ids 1 to n,
 * and the flow receives those same ids.
 */
package app.home2

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.binding.ItemSpecialLeftBinding
import app.router.navigate
import app.router.openGoods
import app.ui.loadCenterInside
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.valrinex.litchi.lib.base.module.entity.Goods
import com.valrinex.litchi.lib.common.utils.DensityUtils
import com.valrinex.litchi.lib.common.utils.NumberUtils
import com.valrinex.litchi.lib.common.utils.ScreenUtils
import com.valrinex.litchi.module.main.R
import com.valrinex.litchi.module.main.entity.HomeIndex
import com.valrinex.litchi.module.main.entity.HomeModuleSpecialLeft

/**
 * Binds a card whose height follows the screen width. It holds a lead image on one side and a
 * Flow-arranged grid of goods views, which are rebuilt in clContainer on every bind.
 */
class HomeSpecialLeftBinder : QuickViewBindingItemBinder<HomeModuleSpecialLeft, ItemSpecialLeftBinding>() {

    private fun openHomeIndex(homeIndex: HomeIndex, view: View) {
        navigate(homeIndex)
    }

    private fun openGoodsDetail(goods: Goods, view: View) {
        openGoods(goods.goodsNo)
    }

    override fun onCreateViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ItemSpecialLeftBinding {
        return ItemSpecialLeftBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(holder: BinderVBHolder<ItemSpecialLeftBinding>, data: HomeModuleSpecialLeft) {
        // Example on a 1080-pixel screen at density 3: width 1020, height 816, and gridWidth (816
        // - 60) / 2 = 378 for the lead image.
        val screenWidth = ScreenUtils.getScreenWidth(context)
        val width = screenWidth - DensityUtils.dp2px(20f)
        val height = (width * 0.8).toInt()
        val gridWidth = (height - DensityUtils.dp2px(20f)) / 2

        // Null data returns before resizing, so a recycled card keeps what an earlier bind set.
        val homeIndex = data.data ?: return
        holder.viewBinding.cvRoot.run {
            layoutParams.height = height
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, and a
            // null background falls back to white.
            setCardBackgroundColor(Color.parseColor(data.background ?: "#FFFFFF"))
        }

        val imgUrl = homeIndex.imgUrl
        // A null URL leaves the lead image and its click listener as an earlier bind left them.
        if (imgUrl != null) {
            holder.viewBinding.ivImg.run {
                layoutParams.width = gridWidth
                loadCenterInside(imgUrl)

                setOnClickListener { v ->
                    openHomeIndex(homeIndex, v)
                }
            }
        }

        homeIndex.goodsList?.let {
            val referencedIds = IntArray(it.size)
            // Continuing the example: childWidth (1020 - 120 - 378) / 2 = 261 and childHeight (816
            // - 90) / 2 = 363.
            val childWidth = (width - DensityUtils.dp2px(40f) - gridWidth) / 2
            val childHeight = (height - DensityUtils.dp2px(30f)) / 2
            val params =
                ViewGroup.LayoutParams(childWidth, childHeight)

            val clContainer = holder.viewBinding.clContainer
            // Goods views added on an earlier bind are removed, so the new goods replace them
            if (clContainer.childCount > 2) {
                // The first two children stay; with six children, removeViews(2, 4) clears four
                // old goods views.
                clContainer.removeViews(2, clContainer.childCount - 2)
            }

            it.forEachIndexed { index, goods ->
                referencedIds[index] = index + 1

                val goodsView = createGoodsView(clContainer, index, goods)
                clContainer.addView(goodsView, params)
            }
            // The flow places only the views whose ids are listed, so each index + 1 must equal
            // the id createGoodsView gave that goods view.
            holder.viewBinding.flow.referencedIds = referencedIds
        }
    }

    /**
     * Inflates without attaching, so the caller adds the view with its own params, and a null
     * image, name or price leaves that part as the layout has it.
     */
    @SuppressLint("SetTextI18n")
    fun createGoodsView(
        container: ViewGroup,
        index: Int,
        goods: Goods
    ): View {
        val inflater = LayoutInflater.from(container.context)
        val goodsView = inflater.inflate(R.layout.home_special_lr_goods_item, container, false)
        // Ids start at 1, matching the referencedIds entries built in convert.
        goodsView.id = index + 1

        val salePrc = goods.salePrc
        val imgUrl = goods.imgUrl
        val goodsNm = goods.goodsNm

        if (imgUrl != null) {
            goodsView.findViewById<ImageView>(R.id.iv_img).run {
                loadCenterInside(imgUrl)
            }
        }
        if (goodsNm != null) {
            goodsView.findViewById<TextView>(R.id.tv_name).run {
                text = goodsNm
            }
        }
        if (salePrc != null) {
            goodsView.findViewById<TextView>(R.id.tv_price).run {
                // Shown as the yuan sign followed by the NumberUtils.formatDecimal result.
                text = "￥" + NumberUtils.formatDecimal(salePrc)
            }
        }
        goodsView.setOnClickListener { v -> openGoodsDetail(goods, v) }

        return goodsView
    }
}
