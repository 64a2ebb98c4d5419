/*
 * Binds a full-width carousel. Pages span the whole screen width, and their height is the width
 * times the ratio, or equal to the width when there is no ratio. The layout's own indicator view
 * is attached to the banner. A bottom decoration image is shown only when remark is "1".
 */
package app.home2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.valrinex.litchi.lib.common.utils.ScreenUtils
import com.valrinex.litchi.module.main.R
import app.home.HomeBannerAdapter
import com.valrinex.litchi.module.main.entity.HomeIndex
import com.valrinex.litchi.module.main.entity.HomeModuleBigBanner
import com.youth.banner.Banner
import app.binding.HomeItemBigBannerBinding
import app.ui.setVisibleOrGone
import kotlin.math.roundToInt

class HomeBigBannerBinder : QuickViewBindingItemBinder<HomeModuleBigBanner, HomeItemBigBannerBinding>() {
    override fun convert(
        holder: BinderVBHolder<HomeItemBigBannerBinding>,
        data: HomeModuleBigBanner
    ) {
        val screenWidth = ScreenUtils.getScreenWidth(context)
        // Starts equal to the width, so a missing ratio gives a square page. Only non-null values
        // are ever assigned, so the !! below cannot fail.
        var screenHeight: Int? = screenWidth
        val ratio = data.ratio
        ratio?.let {
            // Example: width 1080 and ratio 0.4 give a height of 432.
            screenHeight = (screenWidth * it).roundToInt()
        }

        with(holder.viewBinding){
            val bannerView = banner as Banner<HomeIndex, HomeBannerAdapter>
            val indicatorView = indicator
            with(bannerView) {
                addBannerLifecycleObserver(this@HomeBigBannerBinder.adapter.recyclerViewOrNull?.let { it.findViewTreeLifecycleOwner() })
                setAdapter(data.list?.let { HomeBannerAdapter(it, screenWidth, screenHeight!!, false) })
                setTouchSlop(10)
                setIndicator(indicatorView, false)
            }
            with(ivBottom) {
                // Any remark other than exactly "1", including null, hides the decoration.
                setVisibleOrGone(data.remark == "1")
                // The decoration is decoded at the screen width by 40% of it, e.g. 1080×432. It is
                // loaded even when the view is hidden.
                Glide.with(this).load(R.drawable.ic_home_big_banner_bottom).override(screenWidth, (screenWidth * 0.4).toInt()).into(this)
            }
        }
    }

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): HomeItemBigBannerBinding {
        return HomeItemBigBannerBinding.inflate(layoutInflater, parent, false)
    }

}
