/*
 * Mixes image and video pages in one banner. getItemViewType picks type 2 when an entry has a
 * videoUrl and type 1 otherwise, and onCreateHolder inflates banner_image or banner_video to
 * match. Image pages load a rounded picture and navigate on tap. Video pages set the global play
 * manager and configure the player with fullscreen and completion handling. They also attach a
 * rounded cover image, and VideoCompletionCallback releases the player when playback ends.
 */
package app.home

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.router.navigate
import app.ui.gone
import app.ui.holder.ImageViewHolder
import app.ui.holder.VideoViewHolder
import app.ui.loadRounded
import com.valrinex.litchi.lib.base.BaseApplication
import com.valrinex.litchi.module.main.R
import com.valrinex.litchi.module.main.entity.HomeIndex
import com.bumptech.glide.Glide
import com.shuyu.aliplay.AliPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class HomeBannerVideoAdapter(list: List<HomeIndex>) : BannerAdapter<HomeIndex, RecyclerView.ViewHolder>(list) {

    override fun onBindView(holder: RecyclerView.ViewHolder?, data: HomeIndex?, position: Int, size: Int) {
        // A null holder matches neither branch, so nothing is bound.
        when (holder?.itemViewType) {
            1 -> {
                // The cast holds because getItemViewType and onCreateHolder both pair type 1 with
                // ImageViewHolder.
                val imageViewHolder = holder as ImageViewHolder
                // Without an imgUrl, an image page gets neither an image nor a click listener; a
                // recycled page drops those of its earlier item.
                data?.imgUrl?.let {
                    imageViewHolder.getImage().loadRounded(it, 10)
                    imageViewHolder.getImage().setOnClickListener { onHomeImageClick(data, it) }
                } ?: imageViewHolder.getImage().run { Glide.with(this).clear(this); setOnClickListener(null) }
            }
            2 -> {
                // Type 2 is chosen only for a non-empty videoUrl, so the inner videoUrl check
                // passes for every entry bound here.
                val videoViewHolder = holder as VideoViewHolder
                data?.let { homeIndex ->
                    homeIndex.videoUrl?.let {
                        // 全局配置
                        PlayerFactory.setPlayManager(AliPlayerManager::class.java)
                        // 播放器配置
                        videoViewHolder.getVideo().run {
                            // 播放链接
                            setUp(it, true, "")
                            // 返回键
                            backButton.gone()
                            // 非wifi环境播放提示
                            setNeedShowWifiTip(false)
                            setLockLand(true)
                            // 全屏按钮
                            fullscreenButton.setOnClickListener { onFullscreenClick(this, it) }
                            // 播放回调
                            setVideoAllCallBack(VideoCompletionCallback(this))
                        }
                        // 封面图
                        val imageView = ImageView(BaseApplication.instance)
                        // On every bind, a new cover ImageView is built on the application context
                        // and cropped to fill. It replaces the player's previous thumbnail.
                        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                        homeIndex.imgUrl?.let { imageView.loadRounded(it, 10) }
                        videoViewHolder.getVideo().thumbImageView = imageView
                    }
                }
            }
        }
    }

    /**
     * Unknown view types fall back to the image layout; a null parent yields a null holder.
     */
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
        return parent?.let {
            when (viewType) {
                1 -> ImageViewHolder(BannerUtils.getView(it, R.layout.banner_image))
                2 -> VideoViewHolder(BannerUtils.getView(it, R.layout.banner_video))
                else -> ImageViewHolder(BannerUtils.getView(it, R.layout.banner_image))
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // An empty videoUrl counts as no video, so that entry is shown as an image page.
        return if (getRealData(position).videoUrl.isNullOrEmpty()) 1 else 2
    }

    private companion object {

        private fun onFullscreenClick(player: StandardGSYVideoPlayer, view: View) {
            // Uses the player's own context rather than the tapped view's.
            player.startWindowFullscreen(player.context, true, true)
        }

        private fun onHomeImageClick(index: HomeIndex, view: View) {
            navigate(index)
        }
    }
}
