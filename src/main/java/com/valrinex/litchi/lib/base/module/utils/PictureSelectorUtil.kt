/*
 * Wraps a third-party media picker so callers get the picked images and videos back as one JSON
 * string. The companion's open keeps one util per activity, keyed by the activity's hashCode. The
 * first call adds a headless PictureSelectorFragment, and its callback stores the util it is
 * handed and opens the gallery. Later calls reuse that util while its launcher is still
 * registered. openGallery asks for media permission and then launches the picker through the
 * fragment's result launcher. handleResult compresses videos and redraws rotated images in the
 * activity's lifecycleScope, then passes either MediaResultList JSON or an empty string to the
 * stored onResult.
 */
package com.valrinex.litchi.lib.base.module.utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.common.PictureSelectorFragment
import app.log.Logger
import app.picture.glide.GlideImageEngine
import app.tabbar.LoadingDialog
import app.utils.toJson
import com.hw.videoprocessor.VideoProcessor
import com.valrinex.litchi.lib.base.module.R
import com.valrinex.litchi.lib.base.module.entity.MediaParams
import com.valrinex.litchi.lib.base.module.entity.MediaResult
import com.valrinex.litchi.lib.base.module.entity.MediaResultList
import com.valrinex.litchi.lib.common.utils.ImageUtils
import com.valrinex.litchi.lib.permission.FastPermissionUtil
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.camera.CustomCameraType
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.style.PictureSelectorUIStyle
import com.luck.picture.lib.tools.DateUtils
import com.luck.picture.lib.tools.MediaUtils
import permission.ui.PermissionRequest
import java.io.File
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each instance is bound to one fragment, and its result launcher and lifecycle come from that
 * fragment; the activity is read from the fragment only when it is first needed.
 */
class PictureSelectorUtil(fragment: Fragment) {
    companion object {
        /**
         * Keyed by the activity's hashCode, so an activity has at most one cached util; its entry
         * is removed when the headless fragment is destroyed.
         */
        private val utilMap: HashMap<Int, PictureSelectorUtil> by lazy {
            hashMapOf<Int, PictureSelectorUtil>()
        }
        /**
         * Holds the headless fragment for each activity under the same key as utilMap, and is
         * cleared by the same destroy observer.
         */
        val fragmentMap: HashMap<Int, PictureSelectorFragment> by lazy {
            hashMapOf<Int, PictureSelectorFragment>()
        }

        fun openFromFragment(
            fragment: Fragment,
            params: MediaParams?,
            onResult: (String) -> Unit
        ) {
            // requireActivity throws if the fragment is not attached, so call this only while it
            // is.
            open(fragment.requireActivity(), params, onResult)
        }

        fun open(
            activity: FragmentActivity,
            params: MediaParams?,
            onResult: (String) -> Unit
        ) {
            // release() nulls the launcher, which makes isRegistered false; a util in that state
            // cannot launch the picker, so it is dropped and a new fragment is added.
            var util = utilMap[activity.hashCode()]
            if (util != null && !util.isRegistered()) {
                utilMap.remove(activity.hashCode())
                util = null
            }
            if (util == null) {
                // The callback caches the util, opens the gallery with default MediaParams when
                // params is null, and registers an observer so both map entries go away when this
                // fragment is destroyed.
                val pictureSelectFragment = PictureSelectorFragment { fragment, pictureSelectorUtil ->
                    utilMap[activity.hashCode()] = pictureSelectorUtil
                    pictureSelectorUtil.openGallery(params ?: MediaParams(), onResult)
                    val observer = object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            fragment.lifecycle.removeObserver(this)
                            utilMap.remove(activity.hashCode())
                            fragmentMap.remove(activity.hashCode())
                        }
                    }
                    fragment.lifecycle.addObserver(observer)
                }
                // The fragment is stored before the transaction because commit only schedules the
                // add, so the fragment is attached later.
                fragmentMap[activity.hashCode()] = pictureSelectFragment
                // Added with no container and no tag, so the fragment has no view and exists only
                // to own the result launcher.
                activity.supportFragmentManager.commit {
                    add(pictureSelectFragment, null)
                }
            } else {
                // Reuses the registered launcher; the new onResult replaces the previous one
                // inside openGallery.
                util.openGallery(params ?: MediaParams(), onResult)
            }
        }
    }

    private var activity: FragmentActivity? = null
    private var fragment: Fragment? = fragment
    private var onResult: ((String) -> Unit)? = null
    /**
     * registerForActivityResult has to run before the fragment is created, so this util must be
     * constructed early in the fragment's life or registration throws.
     */
    private var launcher: ActivityResultLauncher<Intent>? = fragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        handleResult(it)
    }

    private var lifecycle: Lifecycle? = fragment.lifecycle

    /**
     * Ties release() to the fragment's destroy, which unregisters the launcher and drops the held
     * references.
     */
    init {
        lifecycle?.let {
            registerReleaseByLifecycle(it)
        }
    }

    /**
     * Renames the generated getter so it does not clash on the JVM with the private getLoader()
     * method below.
     */
    @get:JvmName("loaderLazy")
    private val loader: LoadingDialog by lazy {
        LoadingDialog()
    }

    fun openGallery(
        params: MediaParams,
        onResult: (String) -> Unit
    ) {
        // onResult is stored only once permission is granted; if the user denies, nothing is
        // launched and no callback fires.
        requestStoragePermission {
            this.onResult = onResult
            // "video" and "image" restrict the picker, and any other mediaType value shows all
            // media.
            val pictureMimeType = when (params.mediaType) {
                "video" -> {
                    PictureMimeType.ofVideo()
                }

                "image" -> {
                    PictureMimeType.ofImage()
                }

                else -> {
                    PictureMimeType.ofAll()
                }

            }

            // The result comes back to launcher and then to handleResult. With maxDuration 15,
            // picked videos may run 15 seconds and camera recording stops at 14. imageMaxsize 500
            // gives a minimum compress size of 512000.
            PictureSelector.create(getActivity())
                .openGallery(pictureMimeType) //全部.PictureMimeType.ofAll() 图片.ofImage() 视频.ofVideo() 音频.ofAudio()
                .imageEngine(GlideImageEngine.getInstance()) //图片加载引擎，自定义引擎实现 ImageEngine 接口
                .theme(R.style.picture_WeChat_style)
                .setPictureUIStyle(PictureSelectorUIStyle.ofNewStyle())
                .isUseCustomCamera(false)// 自定义拍照、录制是否调用相机组件
                .isWeChatStyle(true)
                .isWithVideoImage(true)
                .isMaxSelectEnabledMask(true) //选择到最大值时显示蒙层
                .setCustomCameraFeatures(
                    CustomCameraType.BUTTON_STATE_BOTH
                ) //自定义拍照或录视频时的可操作按钮
                .maxSelectNum(params.count)
                .maxVideoSelectNum(params.videoMaxCount)
                .videoMaxSecond(params.maxDuration)
                .recordVideoSecond(params.maxDuration - 1)
                .videoQuality(1)
                .isCompress(params.compressImage == 1)
                .minimumCompressSize(params.imageMaxsize * 1024)
                .imageSpanCount(4) //每行显示个数
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//屏幕方向
                .selectionMode(
                    PictureConfig.MULTIPLE
                ) //PictureConfig.MULTIPLE 多选 or PictureConfig.SINGLE 单选
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isCamera(true) // 照片列表是否是否显示拍照按钮
                .setCameraImageFormat(".jpeg")
                .setCameraVideoFormat(".mp4")
                .isGif(false)
                .bindCustomPermissionsObtainListener { _, _, _, _, _ -> }
                .forResult(launcher)
        }
    }

    /**
     * The observer removes itself on destroy before releasing, so release runs once for that
     * lifecycle.
     */
    fun registerReleaseByLifecycle(
        lifecycle: Lifecycle
    ) {
        val observer = object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                lifecycle.removeObserver(this)
                release()
            }
        }
        lifecycle.addObserver(observer)
    }

    /**
     * Called from the destroy observer; afterwards isRegistered() is false, which makes open()
     * discard this util.
     */
    fun release() {
        launcher?.unregister()
        launcher = null
        onResult = null
        fragment = null
        activity = null
        lifecycle = null
    }

    /**
     * Does nothing if no activity can be reached. From Android 13 it requests READ_MEDIA_VIDEO and
     * READ_MEDIA_IMAGES, and below that read and write external storage. onGranted runs only when
     * every requested permission is granted.
     */
    fun requestStoragePermission(onGranted: () -> Unit) {
        getActivity()?.let { activity ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                FastPermissionUtil.request(
                    activity,
                    arrayOf(
                        PermissionRequest(Manifest.permission.READ_MEDIA_VIDEO, ""),
                        PermissionRequest(Manifest.permission.READ_MEDIA_IMAGES, ""),
                    ),
                    activity.getString(R.string.permission_desc_of_storage)
                ) { isAllGranted, _ ->
                    if (isAllGranted) {
                        onGranted()
                    }
                }
            } else {
                FastPermissionUtil.request(
                    activity,
                    arrayOf(
                        PermissionRequest(Manifest.permission.READ_EXTERNAL_STORAGE, ""),
                        PermissionRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE, ""),
                    ),
                    activity.getString(R.string.permission_desc_of_storage)
                ) { isAllGranted, _ ->
                    if (isAllGranted) {
                        onGranted()
                    }
                }
            }
        }
    }

    /**
     * Re-encodes a video into cache/video on the IO dispatcher and returns the new file's path, or
     * an empty string on any exception. Missing width, height or bitrate makes the !! throw, which
     * lands in that catch.
     */
    suspend fun compressVideo(realPath: String): String {
        return withContext(Dispatchers.IO) {
            val dir = File(getActivity()?.cacheDir, "video")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val child = File(dir, DateUtils.getCreateFileName("CompressedVideo_") + ".mp4")
            var outputPath = child.absolutePath
            val mediaMetadataRetriever = MediaMetadataRetriever()
            try {
                mediaMetadataRetriever.setDataSource(realPath)
                val width = mediaMetadataRetriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt()
                val height = mediaMetadataRetriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt()
                val bitrate = mediaMetadataRetriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)?.toInt()
                Logger.verbose(
                    "PictureSelectorUtil",
                    "bitrate: $bitrate"
                )
                var outWidth = width!!
                var outHeight = height!!
                var outBitrate = bitrate!!
                var maxSideLen = 720F
                //分辨率短的一边等于maxSideLen
                val ratio = min(width, height) / maxSideLen
                if (ratio > 1) {
                    outWidth = (outWidth / ratio).toInt()
                    outHeight = (outHeight / ratio).toInt()
                    outBitrate = (outBitrate / ratio).toInt()
                }
                Logger.verbose(
                    "PictureSelectorUtil",
                    "outBitrate: $outBitrate"
                )

                VideoProcessor.processor(getActivity()?.applicationContext)
                    .input(realPath)
                    .output(outputPath)
                    .outWidth(outWidth) //宽设置
                    .outHeight(outHeight) //高设置
                    .bitrate(outBitrate)
                    .process()
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.error(
                    "PictureSelectorUtil",
                    "e: $e"
                )
                // An empty path is how handleResult detects a failed compression.
                outputPath = ""
            } finally {
                // The retriever is released on both success and failure.
                mediaMetadataRetriever.release()
            }
            outputPath
        }
    }

    /**
     * Any result code other than RESULT_OK reports an empty string. Otherwise the selection is
     * processed one item at a time, in selection order, inside the activity's lifecycleScope, and
     * nothing is reported if that activity is gone.
     */
    private fun handleResult(it: ActivityResult) {
        Logger.debug(
            "PictureSelectorUtil",
            "result: $it"
        )
        if (it.resultCode == Activity.RESULT_OK) {
            // 图片选择结果回调
            val selectList = PictureSelector.obtainMultipleResult(it.data)
            Logger.info(
                "PictureSelectorUtil",
                "selectList: $selectList"
            )
            getActivity()?.lifecycleScope?.launch {
                val data = arrayListOf<MediaResult>()
                // isImg is true only when the selection has no video; then one loader covers the
                // whole batch. Otherwise the loader is shown and dismissed per video, and images
                // are handled without it.
                val isImg = selectList.firstOrNull {
                    PictureMimeType.isHasVideo(it.mimeType)
                } == null
                Logger.verbose(
                    "PictureSelectorUtil",
                    "isImg: $isImg"
                )
                if (isImg) {
                    getActivity()?.supportFragmentManager?.let {
                        getLoader().setMessage("图片压缩中···")
                        getLoader().show(it)
                    }
                }
                selectList.forEach {
                    if (PictureMimeType.isHasVideo(it.mimeType)) {
                        getActivity()?.supportFragmentManager?.let {
                            getLoader().setMessage("视频压缩中···")
                            getLoader().show(it)
                        }
                        val realPath = it.realPath
                        // Suspends on the IO dispatcher, so the next item waits until this video
                        // finishes.
                        val path = compressVideo(realPath)
                        // A failed compression fails the whole pick, as a cancel does.
                        if (path.isEmpty()) {
                            getLoader().dismiss()
                            onResult?.invoke("")
                            // Leaves the coroutine, so results already collected for earlier items
                            // are discarded.
                            return@launch
                        }
                        data.add(getVideoResult(path))
                        getLoader().dismiss()
                    } else {
                        data.add(getImageInfo(it))
                    }
                }
                if (isImg) {
                    getLoader().dismiss()
                }
                val mediaResultList = MediaResultList(
                    data
                )
                // The caller receives the list as JSON, with items in selection order.
                onResult?.invoke(mediaResultList.toJson())
            }
        } else {
            onResult?.invoke("")
        }
    }

    /**
     * Caches the fragment's activity on first success; it stays null while the fragment is
     * detached, and the next call tries again.
     */
    private fun getActivity(): FragmentActivity? {
        if (activity == null) {
            activity = fragment?.activity
        }
        return activity
    }

    private fun getImageResult(realPath: String): MediaResult {
        val file = File(realPath)
        val bitmap = BitmapFactory.decodeFile(realPath)
        return MediaResult(
            "https://androidimg${realPath}",
            file.length(),
            bitmap.width,
            bitmap.height,
            0L,
            "",
            "image"
        )
    }

    /**
     * Uses the compressed file when the picker compressed the image. An EXIF rotation above 0
     * produces a redrawn copy; a compressed, unrotated file is measured from disk; otherwise the
     * picker's own size and dimensions are reused.
     */
    suspend fun getImageInfo(media: LocalMedia): MediaResult {
        return withContext(Dispatchers.IO) {
            val path = if (media.isCompressed) {
                media.compressPath
            } else {
                media.realPath
            }
            val rotation = ImageUtils.getExifRotation(path)
            if (rotation > 0) {
                getRotatedImageResult(path, rotation)
            } else {
                if (media.isCompressed) {
                    getImageResult(path)
                } else {
                    MediaResult(
                        "https://androidimg${media.realPath}",
                        media.size,
                        media.width,
                        media.height
                    )
                }
            }
        }
    }

    private fun getLoader(): LoadingDialog {
        return loader
    }

    /**
     * Rotates the decoded image, passes it through compressBitmap with 1024, and saves it as a new
     * JPEG under cache/picture; the result reports that file's length and the new bitmap's
     * dimensions.
     */
    private fun getRotatedImageResult(path: String, rotation: Int): MediaResult {
        val oriBitmap = BitmapFactory.decodeFile(path)
        val newBitmap = ImageUtils.compressBitmap(ImageUtils.rotateBitmap(oriBitmap, rotation), 1024)
        val picturePath = File(getActivity()?.cacheDir, "picture")
        if (!picturePath.exists()) {
            picturePath.mkdirs()
        }
        val child = File(
            picturePath,
            DateUtils.getCreateFileName("IMG_ROT_") + ".jpeg"
        )
        val saved = newBitmap?.let {
            ImageUtils.saveBitmap(child, it)
        }
        return MediaResult(
            "https://androidimg${saved}",
            File(saved ?: "").length(),
            newBitmap?.width ?: 0,
            newBitmap?.height ?: 0
        )
    }

    /**
     * Saves the first frame the retriever returns as a JPEG thumbnail in cache/thumb. Errors there
     * are ignored, which leaves the thumbnail empty. Dimensions and duration come from MediaUtils,
     * and the duration is divided by 1000 as an integer, so 15300 becomes 15.
     */
    private fun getVideoResult(realPath: String): MediaResult {
        var thumb = ""
        val mediaMetadataRetriever = MediaMetadataRetriever()
        try {
            mediaMetadataRetriever.setDataSource(realPath)
            mediaMetadataRetriever.frameAtTime?.apply {
                val thumbPath = File(getActivity()?.cacheDir, "thumb")
                if (!thumbPath.exists()) {
                    thumbPath.mkdirs()
                }
                val child =
                    File(
                        thumbPath,
                        DateUtils.getCreateFileName("VideoThumb_") + ".jpg"
                    )
                thumb = ImageUtils.saveBitmap(child, this)
            }
        } catch (e: Exception) {
        } finally {
            mediaMetadataRetriever.release()
        }
        val videoSize = MediaUtils.getVideoSize(getActivity(), realPath)
        val file =
            File(realPath)
        return MediaResult(
            "https://androidvideo${realPath}",
            file.length(),
            videoSize.width,
            videoSize.height,
            videoSize.duration.div(1000),
            if (thumb.isNotEmpty()) "https://androidimg${thumb}" else "",
            "video"
        )
    }

    /**
     * False after release(), which open() uses to decide whether to build a new fragment.
     */
    fun isRegistered(): Boolean {
        return launcher != null
    }
}
