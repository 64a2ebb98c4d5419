/*
 * Shows the update prompt as a dialog that the user cannot cancel, and drives both download and
 * install from its single progress button. The prompter is kept in a companion field shared by all
 * instances: show stores it, and url reads through it. onCreate sets the library's prompter-shown
 * flag for that URL, and dismissDialog and onDestroyView clear the flag and then recycle the
 * prompter. The dialog registers itself as the download event handler, so handleStart,
 * handleProgress, handleError and handleCompleted update the button while the prompter downloads
 * the APK.
 */
package app.update

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.dialog.BaseDialogFragment
import app.log.Logger
import app.ui.gone
import com.valrinex.litchi.lib.common.utils.SpUtils
import com.valrinex.litchi.lib.common.widget.ProgressButton
import com.valrinex.litchi.lib.update.R
import androidx.core.content.ContextCompat
import com.xuexiang.xupdate._XUpdate
import com.xuexiang.xupdate.entity.PromptEntity
import com.xuexiang.xupdate.entity.UpdateEntity
import com.xuexiang.xupdate.proxy.IPrompterProxy
import com.xuexiang.xupdate.utils.FileUtils
import com.xuexiang.xupdate.utils.UpdateUtils
import com.xuexiang.xupdate.widget.IDownloadEventHandler
import com.xuexiang.xupdate.widget.WeakFileDownloadListener
import java.io.File
import kotlin.math.roundToInt

class UpdateDialogFragment : BaseDialogFragment(), IDownloadEventHandler {
    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var progressButton: ProgressButton? = null
    private var negativeButton: TextView? = null
    private var updateEntity: UpdateEntity? = null
    private var promptEntity: PromptEntity? = null
    private var isDownloading: Boolean = false

    /**
     * This getter reads through the shared prompter, so once the prompter is cleared it returns an
     * empty string. That is why every call that clears the shown flag must run before
     * recycleAndClear.
     */
    private val url: String
        get() = prompter?.url ?: ""

    companion object {
        private var proxy: IPrompterProxy? = null

        var prompter: IPrompterProxy?
            get() = proxy
            set(value) {
                storePrompter(value)
            }

        private fun storePrompter(value: IPrompterProxy?) {
            proxy = value
        }

        /**
         * Calling this a second time does nothing. After dismissDialog has cleared the prompter,
         * onDestroyView finds it null.
         */
        private fun recycleAndClear() {
            if (prompter != null) {
                prompter?.recycle()
                storePrompter(null)
            }
        }

        fun show(
            fragmentManager: FragmentManager,
            updateEntity: UpdateEntity,
            prompterProxy: IPrompterProxy,
            promptEntity: PromptEntity
        ) {
            val fragment = UpdateDialogFragment()

            val bundle = Bundle()
            bundle.putParcelable("key_update_entity", updateEntity)
            bundle.putParcelable("key_update_prompt_entity", promptEntity)
            fragment.arguments = bundle

            // The prompter is stored before the fragment is shown, because onCreate reads url
            // through it.
            prompter = prompterProxy
            fragment.show(fragmentManager, "update_dialog")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_update_dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _XUpdate.setIsPrompterShow(url, true)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.no_background_dialog_style)
    }

    override fun onDestroyView() {
        _XUpdate.setIsPrompterShow(url, false)
        recycleAndClear()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Back presses and outside touches cannot close the dialog, so it only closes through the
        // buttons or the download handlers.
        isCancelable = false
        isCancelableFlag = false
    }

    @SuppressLint("SetTextI18n")
    override fun bindView(view: View?, dialog: BaseDialogFragment) {
        if (view != null) {
            titleView = view.findViewById(R.id.tv_title)
            contentView = view.findViewById(R.id.tv_content)
            progressButton = view.findViewById(R.id.pb_btn)
            negativeButton = view.findViewById(R.id.tv_negative_btn)
            contentView?.movementMethod = ScrollingMovementMethod.getInstance()
        }
        parseArguments()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Showing after the manager's state has been saved would commit a fragment transaction too
        // late, so that case is skipped without any message. Any other failure is reported as
        // 3000.
        if (manager.isDestroyed() || manager.isStateSaved()) {
            return
        }
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            _XUpdate.onUpdateError(3000, e.message)
        }
    }

    private fun dismissDialog() {
        // The flag is cleared before recycling, while url can still read the real URL through the
        // prompter.
        _XUpdate.setIsPrompterShow(url, false)
        recycleAndClear()
        dismissAllowingStateLoss()
    }

    private fun parseArguments() {
        val arguments = arguments
        if (arguments == null) {
            return
        }
        // A missing prompt entity is replaced by a default one, so handleError always has an
        // entity to check.
        promptEntity = arguments.getParcelable("key_update_prompt_entity")
            ?: PromptEntity()

        updateEntity = arguments.getParcelable("key_update_entity")

        // Click listeners are only bound when an update entity exists, which is why onInstallClick
        // can rely on updateEntity!!.
        if (updateEntity != null) {
            bindUpdateInfo(updateEntity)
            bindClickListeners()
        }
    }

    private fun bindClickListeners() {
        negativeButton?.setOnClickListener { v ->
            onCancelClick(v)
        }

        progressButton?.setOnClickListener { v ->
            onInstallClick(v)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindUpdateInfo(updateEntity: UpdateEntity?) {
        if (updateEntity != null) {

            // When the entity has no version name, the title is filled from the "app_version"
            // value that VersionParser saved.
            titleView?.setText(
                if (updateEntity.getVersionName().isNullOrEmpty()) {
                    val versionNum =
                        SpUtils.get(requireContext(), "app_version", "")
                    getString(R.string.update_dialog_title, versionNum)
                } else {
                    updateEntity.getVersionName().toString()
                }
            )
            contentView?.setText(updateEntity.getUpdateContent())

            // A forced update hides the cancel button, which leaves the progress button as the
            // only way forward.
            if (updateEntity.isForce()) {
                negativeButton?.gone()
            }
            refreshButton()
        }
    }

    private fun onInstallClick(view: View) {
        if (isDownloading) {
            return
        }

        val writePermission =
            ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        // Write permission is only requested when the APK is not stored in the app's private cache
        // directory. The request code 111 must match the one checked in
        // onRequestPermissionsResult.
        if (!UpdateUtils.isPrivateApkCacheDir(updateEntity!!) && writePermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                111
            )
        } else {
            installOrDownload()
        }
    }

    private fun installOrDownload() {
        // An APK file that already exists is installed straight away. Otherwise the prompter
        // starts a download and reports its events back to this dialog.
        if (isDownloaded(updateEntity)) {
            install()
        } else {
            updateEntity?.let { entity ->
                prompter?.startDownload(entity, WeakFileDownloadListener(this))
            }
        }
    }

    private fun isDownloaded(updateEntity: UpdateEntity?): Boolean {
        val apkPath = UpdateUtils.getApkFileByUpdateEntity(updateEntity)
        return FileUtils.isFileExists(apkPath)
    }

    private fun install() {
        updateEntity?.let { entity ->
            _XUpdate.startInstallApk(
                requireContext(),
                UpdateUtils.getApkFileByUpdateEntity(entity),
                entity.getDownLoadEntity()
            )

            // After the installer starts, a forced update reports 7001 and any other update
            // reports 7000.
            if (entity.isForce()) {
                _XUpdate.onUpdateError(7001, "点击安装")
            } else {
                _XUpdate.onUpdateError(7000, "点击安装")
            }
        }
    }

    private fun refreshButton() {
        if (isDownloaded(updateEntity)) {
            showInstallButton()
        } else {
            showUpdateButton()
        }
    }

    private fun showUpdateButton() {
        progressButton?.text = getString(R.string.update_dialog_positive_text)
    }

    private fun showInstallButton() {
        progressButton?.apply {
            text = getString(R.string.install)
            isEnabled = true
        }
    }

    private fun onCancelClick(view: View) {
        _XUpdate.onUpdateError(6000, "点击取消")
        dismissDialog()
    }

    override fun handleStart() {
        if (isRemoving) {
            return
        }

        progressButton?.apply {
            // The button is reset and disabled for the whole download, which stops repeated taps
            // from starting the download again.
            progress = 0
            isEnabled = false
        }
    }

    override fun handleError(throwable: Throwable?) {
        if (isRemoving) {
            return
        }

        // A download error closes the dialog unless the prompt entity says to ignore download
        // errors. In that case refreshButton shows "install" again if a file exists, and "update"
        // if it does not.
        if (promptEntity == null || !promptEntity!!.isIgnoreDownloadError()) {
            dismissDialog()
        } else {
            refreshButton()
        }
    }

    override fun handleCompleted(apkFile: File?): Boolean {
        if (isRemoving) {
            return true
        }

        updateEntity?.let { entity ->

            if (entity.isForce()) {
                showInstallButton()
            } else if (entity.isAutoInstall()) {
                dismissDialog()
            } else {
                showInstallButton()
            }
        }

        return true
    }

    @SuppressLint("SetTextI18n")
    override fun handleProgress(progress: Float) {
        if (isRemoving) {
            return
        }

        progressButton?.let {
            // The fraction is turned into a whole percent. For example, 0.456 becomes 45.6, which
            // rounds to 46 and shows as "46%".
            val percent = (progress * 100).roundToInt()
            Logger.warn("update", "progress: $percent")
            progressButton?.setText("$percent%")
            it.progress = percent
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 111) {
            // An empty result array counts as a refusal, which reports 4001 and closes the dialog.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                installOrDownload()
            } else {
                _XUpdate.onUpdateError(4001)
                dismissDialog()
            }
        }
    }

}
