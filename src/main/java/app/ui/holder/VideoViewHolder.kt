/*
 * Holds a list item's video player view, found by id once at construction, so binding code can set
 * up playback through the getter.
 */
package app.ui.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valrinex.litchi.module.main.R
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * Describe : 视频Holder
 */
class VideoViewHolder : RecyclerView.ViewHolder {

    private var video : StandardGSYVideoPlayer

    constructor(view : View) : super(view) {
        video = view.findViewById(R.id.vp_video)
    }

    fun getVideo() : StandardGSYVideoPlayer {
        return video
    }

}
