/*
 * Binds an image-map module. An AnchorImageView gets clickable areas from the module's config
 * list. Its picture loads through a custom Glide target that sizes the view to the screen width
 * less 20dp and keeps the image's aspect ratio. Tapping an area wraps that LinkArea as a Link and
 * passes it to navigate.
 */
package app.home2

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.valrinex.litchi.lib.base.module.entity.Link
import com.valrinex.litchi.lib.common.utils.DensityUtils
import com.valrinex.litchi.lib.common.utils.ScreenUtils
import com.valrinex.litchi.lib.common.widget.anchorimageview.AnchorImageView
import com.valrinex.litchi.module.main.entity.HomeModuleMap
import app.anchor.LinkArea
import app.binding.HomeItemMapBinding
import app.router.navigate

class HomeMapBinder : QuickViewBindingItemBinder<HomeModuleMap, HomeItemMapBinding>() {

    /**
     * CheckResult is suppressed because the Target returned by into is not used.
     */
    @SuppressLint("CheckResult")
    override fun convert(
        holder: BinderVBHolder<HomeItemMapBinding>,
        data: HomeModuleMap
    ) {
        with(holder.viewBinding){
            with(anchor){
                // 设置锚点数据
                anchors = data.data?.configList
                // A new listener is created on every bind. It holds no state, so sharing or
                // replacing it has no effect.
                onAnchorClickListener = AnchorClickListener()

                // 使用自定义 Target 来设置图片
                data.data?.imgUrl?.let { imgUrl ->
                    Glide.with(this)
                        .load(imgUrl)
                        .into(AnchorImageTarget(this))
                }
            }
        }
    }

    /**
     * Turns anchor taps into navigation calls, one call per tap.
     */
    class AnchorClickListener : AnchorImageView.OnAnchorClickListener {

        override fun onAnchorClick(anchor: LinkArea) {
            navigate(AnchorLink(anchor))
        }

        /**
         * Adapts a LinkArea to Link. Each property is read from the area on access rather than
         * copied at construction.
         */
        class AnchorLink(private val anchor: LinkArea) : Link {
            override val linkNo: String? get() = anchor.linkNo
            override val linkTitle: String? get() = anchor.linkTitle
            override val linkType: String? get() = anchor.linkType
        }
    }

    class AnchorImageTarget (
        private val anchor: AnchorImageView
    ) : CustomTarget<Drawable>() {
        override fun onResourceReady(
            resource: Drawable,
            transition: Transition<in Drawable>?
        ) {
            val originalWidth = resource.intrinsicWidth
            val originalHeight = resource.intrinsicHeight
            // Example: an 800×400 image gives a ratio of 2.0. On a 1080px screen where 20dp is
            // 60px, the width is 1020 and the height is 510.
            val ratio = originalWidth.toFloat() / originalHeight

            // 计算最终尺寸（直接在回调中处理）
            val screenWidth = ScreenUtils.getScreenWidth(anchor.context) - DensityUtils.dp2px(20f)
            val finalWidth = screenWidth
            val finalHeight = (finalWidth / ratio).toInt() // 计算高度

            // 应用设置
            val params = anchor.layoutParams as FrameLayout.LayoutParams
            params.width = finalWidth
            params.height = finalHeight
            // The size is given to the view before the drawable so its anchor areas can be placed
            // against the final dimensions.
            anchor.setImageSize(finalWidth, finalHeight)
            anchor.setImageDrawable(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): HomeItemMapBinding {
        return HomeItemMapBinding.inflate(layoutInflater, parent, false)
    }
}
