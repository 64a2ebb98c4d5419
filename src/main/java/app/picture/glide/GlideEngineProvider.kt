/*
 * Supplies PictureSelector with the shared Glide engine and a shared result listener.
 */
package app.picture.glide

import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.engine.PictureSelectorEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

/**
 * The engine PictureSelector takes from the Application: Glide for images; results go to each
 * picker's own listener.
 */
class GlideEngineProvider : PictureSelectorEngine {

    /**
     * Always returns the same lazily created GlideImageEngine instance.
     */
    override fun createEngine(): ImageEngine = GlideImageEngine.getInstance()

    /**
     * Both callbacks are empty, so a result or a cancel that reaches this shared listener has no
     * effect.
     */
    override fun getResultCallbackListener(): OnResultCallbackListener<LocalMedia> =
        object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: MutableList<LocalMedia>?) {}

            override fun onCancel() {}
        }
}
