/*
 * Shows live-room entries as fixed-size rounded images, each with a status icon chosen from
 * liveStatus. onCreateHolder sizes the image from width and height, and onBindView loads the
 * image, sets the icon and wires taps. A tap reads a launch path from AppConfig. Only when that
 * path exists does it launch a mini program, with the path followed by type=10 and the room id.
 */
package app.home

import android.view.View
import android.view.ViewGroup
import app.router.AppConfig
import app.ui.holder.StatusImageViewHolder
import app.ui.loadRounded
import com.valrinex.litchi.lib.third.wechat.WechatHelper
import com.valrinex.litchi.module.main.R
import com.valrinex.litchi.module.main.entity.HomeIndex
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class LiveBannerAdapter(list: List<HomeIndex>, var width: Int, var height: Int) : BannerAdapter<HomeIndex, StatusImageViewHolder>(list) {

    override fun onBindView(holder: StatusImageViewHolder, data: HomeIndex?, position: Int, size: Int) {
        // With null data the page is not rebound, so a recycled holder keeps its previous image,
        // icon and listener.
        if (data != null) {
            holder.getImage().let {
                // A null imgUrl is passed as an empty string, so the load call still runs.
                it.loadRounded(data.imgUrl ?: "", 10)
                it.setOnClickListener { view -> onLiveClick(data, view) }
            }
            holder.getStatus().let {
                // 101 is live, 102 is preview and 103 is playback. Any other code clears the
                // status icon.
                when(data.liveStatus) {
                    // 直播中
                    101 -> it.setImageResource(R.drawable.ic_home_live_living)
                    // 预览
                    102 -> it.setImageResource(R.drawable.ic_home_live_preview)
                    // 回放
                    103 -> it.setImageResource(R.drawable.ic_home_live_playback)
                    else -> it.setImageDrawable(null)
                }
            }
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): StatusImageViewHolder {
        val holder = StatusImageViewHolder(BannerUtils.getView(parent, R.layout.banner_live))
        // The inflated params are changed in place, keeping their type. width and height are vars
        // but are read only here, when the holder is created.
        holder.getImage().layoutParams.also {
            it.width = width
            it.height = height
        }
        return holder
    }

    private companion object {

        private fun onLiveClick(index: HomeIndex, view: View) {
            val roomId = index.roomId
            // Without an APP_LAUNCH_PATH value the tap does nothing. For a path p and room 42, the
            // launch path is p?type=10&id=42.
            AppConfig.lazyInstance.getConfig("APP_LAUNCH_PATH")?.let {
                WechatHelper.instance.launchMiniProgram("YOUR_MINI_PROGRAM_ID", "${it}?type=10&id=$roomId")
            }
        }
    }
}
