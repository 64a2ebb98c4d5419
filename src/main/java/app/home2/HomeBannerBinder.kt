/*
 * Binds a carousel module. When the item has a ratio, pages are as wide as the screen less 60dp
 * and as tall as that width times the ratio. The banner then gets a lifecycle owner from the host
 * RecyclerView, a rectangle indicator, a gallery effect and a HomeBannerAdapter over the item's
 * list.
 */
package app.home2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.valrinex.litchi.lib.common.utils.DensityUtils
import com.valrinex.litchi.lib.common.utils.ScreenUtils
import app.home.HomeBannerAdapter
import com.valrinex.litchi.module.main.entity.HomeIndex
import com.valrinex.litchi.module.main.entity.HomeModuleBanner
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import app.binding.HomeItemBannerBinding
import kotlin.math.roundToInt

class HomeBannerBinder : QuickViewBindingItemBinder<HomeModuleBanner, HomeItemBannerBinding>() {
    override fun convert(
        holder: BinderVBHolder<HomeItemBannerBinding>,
        data: HomeModuleBanner
    ) {
        var screenWidth: Int? = null
        var screenHeight: Int? = null
        val ratio = data.ratio
        // Example: on a 1080px screen where 60dp is 180px, the width is 900, and a ratio of 0.5
        // gives a height of 450. Without a ratio both values stay null and -1 is passed to the
        // adapter.
        ratio?.let {
            screenWidth = ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(60f)
            screenHeight = screenWidth?.times(it)!!.roundToInt()
        }

        with(holder.viewBinding.banner as Banner<HomeIndex, HomeBannerAdapter>) {
            // The owner is null when this binder's adapter has no RecyclerView or no lifecycle
            // owner is found in its view tree.
            addBannerLifecycleObserver(this@HomeBannerBinder.adapter.recyclerViewOrNull?.let { it.findViewTreeLifecycleOwner() })
            setIndicator(RectangleIndicator(this.context))

            // 设置画廊模式
            setBannerGalleryEffect(20, 10)
            setTouchSlop(10)

            // A null list passes a null adapter to the banner.
            setAdapter(data.list?.let { HomeBannerAdapter(it, screenWidth ?: -1, screenHeight ?: -1) })
        }
    }

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): HomeItemBannerBinding {
        return HomeItemBannerBinding.inflate(layoutInflater, parent, false)
    }

}
