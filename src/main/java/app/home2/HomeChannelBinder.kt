/*
 * Binds a channel module that pairs a video banner, which cannot be swiped, with a horizontal
 * strip of channel tiles, so tapping a tile is the only way the banner page changes. Each bind
 * builds a new banner adapter from the module's list, gives the same list to the strip's adapter
 * and resets the selection to the first channel. The tile click listener then moves the banner,
 * swaps the logo and title, pauses video on a channel change and scrolls the strip toward the
 * travel direction.
 */
package app.home2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.HomeItemChannelBinding
import app.ui.loadCenterInside
import app.ui.loadCircle
import app.ui.setVisibleOrInvisible
import app.util.CornerRadiusUtils
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.valrinex.litchi.lib.common.widget.CustomRecyclerView
import app.home.HomeBannerVideoAdapter
import com.valrinex.litchi.module.main.entity.HomeIndex
import com.valrinex.litchi.module.main.entity.HomeModuleChannel
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.youth.banner.Banner

class HomeChannelBinder :
    QuickViewBindingItemBinder<HomeModuleChannel, HomeItemChannelBinding>() {

    /**
     * Replaced on each bind by an adapter built from that bind's list.
     */
    private var bannerAdapter: HomeBannerVideoAdapter? = null
    /**
     * Created once with the binder, so every strip this binder binds gets this same instance, and
     * setList swaps its contents on each bind.
     */
    private var channelAdapter = HomeChannelItemAdapter()
    /**
     * This lives on the binder; each bind starts it again at the first channel.
     */
    private var lastPosition = 0

    /**
     * Moves the strip a fixed 100 pixels toward its start, and scrollRight moves it the same
     * distance the other way.
     */
    private fun scrollLeft(recyclerView: CustomRecyclerView, view: View) {
        recyclerView.scrollBy(-100, 0)
    }

    private fun scrollRight(recyclerView: CustomRecyclerView, view: View) {
        recyclerView.scrollBy(100, 0)
    }

    override fun onCreateViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): HomeItemChannelBinding {
        return HomeItemChannelBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(holder: BinderVBHolder<HomeItemChannelBinding>, data: HomeModuleChannel) {
        holder.viewBinding.rvList.run {
            // convert runs again for a recycled holder, so the spacing decoration is added only
            // once rather than stacking.
            if (itemDecorationCount == 0) {
                addItemDecoration(SpacingItemDecoration())
            }

            adapter = channelAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // canScrollHorizontally(-1) is true while content lies past the left edge, so
                    // each arrow is enabled only when pressing it can move the strip.
                    holder.viewBinding.btnArrowLeft.isEnabled =
                        recyclerView.canScrollHorizontally(-1)
                    holder.viewBinding.btnArrowRight.isEnabled = recyclerView.canScrollHorizontally(1)
                }
            })
        }
        holder.viewBinding.btnArrowLeft.setOnClickListener {
            scrollLeft(
                holder.viewBinding.rvList,
                it,
            )
        }
        holder.viewBinding.btnArrowRight.setOnClickListener {
            scrollRight(
                holder.viewBinding.rvList,
                it,
            )
        }

        val banner = holder.viewBinding.banner as Banner<HomeIndex, HomeBannerVideoAdapter>
        // A null list ends the bind here, after the strip and arrows are wired but before the
        // banner and channels are filled.
        val list = data.list ?: return

        bannerAdapter = HomeBannerVideoAdapter(list)
        // With auto loop and swiping off, the page changes only through setCurrentItem in the tile
        // click listener.
        banner.isAutoLoop(false)
        banner.setUserInputEnabled(false)
        // The false argument turns off infinite looping, so banner page indices equal list
        // indices, which setCurrentItem(position) depends on.
        banner.setAdapter(bannerAdapter, false)
        banner.setBannerRound2(CornerRadiusUtils.getRadius(banner, 10))
        banner.viewPager2.offscreenPageLimit = 1

        // More than four channels shows the arrows, and the span ratio below uses the same
        // threshold.
        val showArrows = list.size > 4
        holder.viewBinding.btnArrowLeft.setVisibleOrInvisible(showArrows)
        holder.viewBinding.btnArrowRight.setVisibleOrInvisible(showArrows)

        list[0].leftLogo?.let { holder.viewBinding.ivLogo.loadCenterInside(it) }
        list[0].leftTitle?.let { holder.viewBinding.tvLogo.text = it }

        channelAdapter.setSpanRatio(if (list.size > 4) 4.5f else 4f)

        channelAdapter.run {
            setList(list)
            // A new bind shows the first banner page, so the strip selects the first channel.
            setSelectedPosition(0)
            // Reset with the selection so the first tap is compared with channel 0.
            lastPosition = 0
            setOnItemClickListener { _, _, position ->
                list[position].leftLogo?.let { holder.viewBinding.ivLogo.loadCircle(it) }
                list[position].leftTitle?.let { holder.viewBinding.tvLogo.text = it }

                banner.setCurrentItem(position)
                this.setSelectedPosition(position)

                // Re-tapping the selected channel leaves playback running.
                if (position != lastPosition) {
                    GSYVideoManager.onPause()
                }
                // Keep the neighbouring channel visible in the scroll direction
                if (position > lastPosition) {
                    // Example with 8 channels: going from 2 to 5 scrolls to 6, while going to 7,
                    // the last index, scrolls to 7 itself.
                    if (position == list.size - 1) {
                        holder.viewBinding.rvList.smoothScrollToPosition(position)
                    } else {
                        holder.viewBinding.rvList.smoothScrollToPosition(position + 1)
                    }
                }
                // Example: going from 5 to 3 scrolls to 2, and going to 0 scrolls to 0; an equal
                // position scrolls nowhere.
                if (position < lastPosition) {
                    if (position == 0) {
                        holder.viewBinding.rvList.smoothScrollToPosition(0)
                    } else {
                        holder.viewBinding.rvList.smoothScrollToPosition(position - 1)
                    }
                }

                // Stored after the checks, since both the pause and the scroll compare against the
                // previous tap.
                lastPosition = position
            }
        }
    }
}
