/*
 * Releases the wrapped player once playback completes by itself; all other callbacks keep their
 * inherited behavior.
 */
package app.home

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class VideoCompletionCallback(private val player: StandardGSYVideoPlayer): GSYSampleCallBack() {

    override fun onAutoComplete(url: String?, vararg objects: Any?) {
        player.release()
    }
}
