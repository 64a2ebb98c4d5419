/*
 * Shows Advertisement entries as banner pages, each a single image whose size is fixed when its
 * holder is created. onCreateHolder inflates banner_image and centers the image at width by
 * height. onBindView then loads imgUrl, either with rounded corners or center-inside, and sends
 * taps to navigate with that advertisement.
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
import com.valrinex.litchi.module.main.entity.Advertisement
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class AdvertisementBannerAdapter(
    list: List<Advertisement>, var width: Int, val height: Int, var roundCorners: Boolean
) : BannerAdapter<Advertisement, ImageViewHolder>(list) {

    override fun onBindView(
        holder: ImageViewHolder?, data: Advertisement?, position: Int, size: Int
    ) {
        val imageView = holder?.getImage()
        // A null holder or null data leaves the page untouched.
        if (imageView != null && data != null) {
            // Without an imgUrl nothing is loaded, but the click listener below is still set.
            data.imgUrl?.let {
                if (roundCorners) {
                    imageView.loadRounded(it, 10)
                } else {
                    imageView.loadCenterInside(it)
                }
            }
            imageView.setOnClickListener { onAdClick(data, it) }
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val holder = ImageViewHolder(BannerUtils.getView(parent, R.layout.banner_image))
        // The inflated params are replaced by FrameLayout params, so every page gets the adapter's
        // width and height. width is read only here, so changing it later affects only holders
        // created afterwards.
        holder.getImage().layoutParams = FrameLayout.LayoutParams(width, height).apply {
            gravity = Gravity.CENTER
        }
        return holder
    }

    private companion object {

        private fun onAdClick(advertisement: Advertisement, view: View) {
            navigate(advertisement)
        }
    }
}
