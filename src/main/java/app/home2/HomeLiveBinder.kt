/*
 * Binds a home live module as a gallery-style banner whose pages come from LiveBannerAdapter.
 * Width and height are worked out here and passed to that adapter, and the banner is tied to the
 * lifecycle of the owning RecyclerView.
 */
package app.home2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.binding.HomeItemLiveBannerBinding
import app.home.LiveBannerAdapter
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.valrinex.litchi.lib.common.utils.DensityUtils
import com.valrinex.litchi.lib.common.utils.ScreenUtils
import com.valrinex.litchi.module.main.entity.HomeIndex
import com.valrinex.litchi.module.main.entity.HomeModuleLive
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator

class HomeLiveBinder : QuickViewBindingItemBinder<HomeModuleLive, HomeItemLiveBannerBinding>() {

    override fun convert(holder: BinderVBHolder<HomeItemLiveBannerBinding>, data: HomeModuleLive) {
        val bannerWidth =
            ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(34f)
        // Height is width times ratio. For example, a width of 978 px and a ratio of 0.5 gives
        // 489. With no ratio, WRAP_CONTENT is passed instead.
        val bannerHeight = data.ratio?.let { (bannerWidth * it).toInt() } ?: ViewGroup.LayoutParams.WRAP_CONTENT
        (holder.viewBinding.banner as Banner<HomeIndex, LiveBannerAdapter>).run {
            // The owner is null when the adapter has no RecyclerView, or when none is found in its
            // view tree.
            addBannerLifecycleObserver(this@HomeLiveBinder.adapter.recyclerViewOrNull?.let { it.findViewTreeLifecycleOwner() })
            setIndicator(RectangleIndicator(context))
            setTouchSlop(5)
            setBannerGalleryEffect(0, 7, 1f)
            setAdapter(data.list?.let {
                LiveBannerAdapter(it, bannerWidth, bannerHeight)
            })
        }
    }

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): HomeItemLiveBannerBinding {
        return HomeItemLiveBannerBinding.inflate(layoutInflater, parent, false)
    }
}
