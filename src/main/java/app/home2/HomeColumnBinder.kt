/*
 * Binds a column module as an image banner with a rectangle indicator, giving the adapter a size
 * derived from the screen width when the module has a ratio and -1 for both dimensions when it
 * does not.
 */
package app.home2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.HomeItemColumnBinding
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.valrinex.litchi.lib.common.utils.DensityUtils
import com.valrinex.litchi.lib.common.utils.ScreenUtils
import app.home.HomeBannerAdapter
import com.valrinex.litchi.module.main.entity.HomeIndex
import com.valrinex.litchi.module.main.entity.HomeModuleColumn
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import kotlin.math.roundToInt

class HomeColumnBinder : QuickViewBindingItemBinder<HomeModuleColumn, HomeItemColumnBinding>() {
    override fun convert(holder: BinderVBHolder<HomeItemColumnBinding>, data: HomeModuleColumn) {
        val width: Int?
        val height: Int?
        val ratio = data.ratio
        if (ratio != null) {
            // Example: a 1080-pixel screen at density 3 gives 1080 - 60 = 1020 wide, and a ratio
            // of 0.5 gives a height of 510.
            width = ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(20f)
            height = (width * ratio.toFloat()).roundToInt()
        } else {
            width = null
            height = null
        }

        (holder.viewBinding.banner as Banner<HomeIndex, HomeBannerAdapter>).run {
            setIndicator(RectangleIndicator(context))
            this.setTouchSlop(10)
            // A null list gives the banner a null adapter.
            setAdapter(data.list?.let { HomeBannerAdapter(it, width ?: -1, height ?: -1) })
        }
    }

    override fun onCreateViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): HomeItemColumnBinding {
        return HomeItemColumnBinding.inflate(layoutInflater, parent, false)
    }

}
