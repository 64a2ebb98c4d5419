/*
 * Binds channel entries as fixed-size rounded images in a strip, sizing each image from the screen
 * width on every bind. spanRatio and selectedPosition are the only state, and both are read inside
 * convert. So setSpanRatio must come before binding, and setSelectedPosition refreshes the whole
 * list.
 */
package app.home2

import android.annotation.SuppressLint
import android.widget.FrameLayout
import android.widget.ImageView
import app.util.CornerRadiusUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valrinex.litchi.lib.common.utils.ScreenUtils
import com.valrinex.litchi.module.main.R
import com.valrinex.litchi.module.main.entity.HomeIndex

/**
 * Adapter for the channel strip. Item width is the screen width, less a CornerRadiusUtils offset,
 * divided by spanRatio, and the height is two thirds of the width.
 */
class HomeChannelItemAdapter :
    BaseQuickAdapter<HomeIndex, BaseViewHolder>(R.layout.home_channel_item) {

    /**
     * Default divisor: four items share the width left after the offset.
     */
    private var spanRatio = 4f
    /**
     * Starts at 0, so the first item is selected until setSelectedPosition is called.
     */
    private var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: HomeIndex) {
        holder.getView<FrameLayout>(R.id.fl_root).run {
            // Only the item at selectedPosition is drawn as selected.
            isSelected = (holder.layoutPosition == selectedPosition)
        }

        holder.getView<ImageView>(R.id.iv_img).run {
            // getRadius gives 124 dp in pixels as a float, for instance 372 px at density 3. The
            // division stays in floats and toInt truncates the result.
            val width =
                ((ScreenUtils.getScreenWidth(context) - CornerRadiusUtils.getRadius(this, 124)) / spanRatio).toInt()
            // For example, if the offset came to 360px on a 1080px screen with spanRatio 4: width
            // = 180 and height = 120.
            val height = (width / 1.5).toInt()

            // Replaced on every bind, so a recycled view takes the size computed for the current
            // spanRatio. The Glide request below also decodes to this same width and height.
            layoutParams = FrameLayout.LayoutParams(width, height)

            // With a null bottomLogo the view is cleared, so a recycled view drops its previous
            // image.
            item.bottomLogo?.let { bottomLogo ->
                Glide.with(this)
                    .load(bottomLogo)
                    .transform(CenterCrop(), RoundedCorners(8))
                    .override(width, height)
                    .placeholder(R.drawable.ic_default_bg)
                    .error(R.drawable.ic_default_bg)
                    .into(this)
            } ?: Glide.with(this).clear(this)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        // Both the old and the new selected item must redraw, so the whole list is refreshed.
        notifyDataSetChanged()
    }

    /**
     * The new ratio takes effect only at the next convert, so it must be set before the list is
     * bound.
     */
    fun setSpanRatio(spanRatio: Float) {
        this.spanRatio = spanRatio
    }
}
