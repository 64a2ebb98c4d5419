/*
 * Binds HomeIndex entries into banner pages. The page size comes from the constructor, so every
 * page shares one size whatever the image's own size.
 */
package app.home

import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import app.router.navigate
import app.ui.loadRounded
import com.valrinex.litchi.module.main.R
import com.valrinex.litchi.module.main.entity.HomeIndex
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/**
 * Page adapter of the record banner: each page is a rounded image of the entry's imgUrl at the
 * fixed width and height given, centred in its page; a tap follows the entry's link.
 */
class RecordBannerAdapter(private val width: Int, private val height: Int) : BaseBannerAdapter<HomeIndex>() {

    override fun getLayoutId(viewType: Int): Int = R.layout.banner_image

    override fun bindData(holder: BaseViewHolder<HomeIndex>, data: HomeIndex, position: Int, pageSize: Int) {
        val image = holder.findViewById<ImageView>(R.id.iv_img)
        // Fresh layout params on every bind force the fixed size onto recycled pages too.
        image.layoutParams = FrameLayout.LayoutParams(width, height).apply { gravity = Gravity.CENTER }
        data.imgUrl?.let { image.loadRounded(it, 10) }
        // The listener captures this bind's entry, so a recycled page navigates with its current
        // data.
        image.setOnClickListener { navigate(data) }
    }
}
