/*
 * Binds an auto-playing record carousel. Each page is 28% of the screen width and 1.25 times that
 * tall, neighboring pages show at both sides, and pages shrink as they move off center. The pager
 * is tied to the host RecyclerView's lifecycle when one is found, receives all its settings, and
 * create is called last with the module's list.
 */
package app.home2

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.valrinex.litchi.lib.common.utils.DensityUtils
import com.valrinex.litchi.lib.common.utils.ScreenUtils
import app.home.RecordBannerAdapter
import com.valrinex.litchi.module.main.entity.HomeIndex
import com.valrinex.litchi.module.main.entity.HomeModuleRecordBanner
import com.zhpan.bannerview.BannerViewPager
import app.binding.HomeItemRecordBannerBinding
import app.main.ui.BannerScaleTransformer

class RecordBannerBinder : QuickViewBindingItemBinder<HomeModuleRecordBanner, HomeItemRecordBannerBinding>() {
    override fun convert(
        holder: BinderVBHolder<HomeItemRecordBannerBinding>,
        data: HomeModuleRecordBanner
    ) {
        // A null, empty or malformed background falls back to fully transparent.
        with(holder.viewBinding.card) { setCardBackgroundColor(runCatching { Color.parseColor(data.background ?: "#00000000") }.getOrDefault(Color.TRANSPARENT)) }

        // Example: a 1080px screen gives pages 302px wide and 377px tall.
        val bannerWidth = (ScreenUtils.getScreenWidth(context) * 0.28).toInt()
        val bannerHeight = (bannerWidth * 1.25).toInt()
        // With that width and 20dp as 60px, each side shows (1080 − 302 − 60) / 2 = 359px of the
        // neighboring pages.
        val screenPadding = (ScreenUtils.getScreenWidth(context) - bannerWidth - DensityUtils.dp2px(20f)) / 2
        with(holder.viewBinding.banner as BannerViewPager<HomeIndex>) {
            registerLifecycleObserver(this@RecordBannerBinder.adapter.recyclerViewOrNull?.let { it.findViewTreeLifecycleOwner()?.lifecycle })
            // Pages change every 1500 ms, and each scroll animates over 800 ms (set below).
            setInterval(1500)
            setOffScreenPageLimit(3)
            setIndicatorVisibility(View.GONE)
            setAdapter(RecordBannerAdapter(bannerWidth, bannerHeight))
            setPageTransformer(BannerScaleTransformer(0, 0.88f, 0f, 1f, 0f))
            setScrollDuration(800)
            setRevealWidth(screenPadding)
            create(data.list)
        }
    }

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): HomeItemRecordBannerBinding {
        return HomeItemRecordBannerBinding.inflate(layoutInflater, parent, false)
    }

}
