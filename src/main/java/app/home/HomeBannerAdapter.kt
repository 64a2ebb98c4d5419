/*
 * Shows HomeIndex entries as banner image pages. Width and height default to MATCH_PARENT, and
 * rounded loading is on by default using loadRounded's own radius. Holders get a centered layout
 * of width by height when they are created. Binding loads imgUrl and routes taps to navigate with
 * the entry.
 */
package app.home

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.router.navigate
import app.ui.holder.ImageViewHolder
import app.ui.loadCenterInside
import app.ui.loadRounded
import com.valrinex.litchi.module.main.R
import com.valrinex.litchi.module.main.entity.HomeIndex
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class HomeBannerAdapter(list: List<HomeIndex>, var width: Int = ViewGroup.LayoutParams.MATCH_PARENT,
                        val height: Int = ViewGroup.LayoutParams.MATCH_PARENT, var roundCorners: Boolean = true) : BannerAdapter<HomeIndex, ImageViewHolder>(list) {

    override fun onBindView(holder: ImageViewHolder?, data: HomeIndex?, position: Int, size: Int) {
        val imageView = holder?.getImage()
        // A null holder or null data skips the page entirely.
        if (imageView != null && data != null) {
            // A missing imgUrl loads nothing, but the tap listener is still replaced.
            data.imgUrl?.let {
                if (roundCorners) {
                    imageView.loadRounded(it)
                } else {
                    imageView.loadCenterInside(it)
                }
            }
            imageView.setOnClickListener { onBannerClick(data, it) }
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val holder = ImageViewHolder(BannerUtils.getView(parent, R.layout.banner_image))
        // width is a var but is read only here, so changing it affects only holders created
        // afterwards.
        holder.getImage().layoutParams = FrameLayout.LayoutParams(width, height).apply {
            gravity = Gravity.CENTER
        }
        return holder
    }

    private companion object {

        private fun onBannerClick(index: HomeIndex, view: View) {
            navigate(index)
        }
    }
}
