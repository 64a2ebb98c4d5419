/*
 * Chooses how an available update is presented to the user, and only does so when the proxy's
 * context is a FragmentActivity. With useCustomDialog set, it builds a PromptDialog whose title
 * and text come from the update entity. Its positive button starts the download straight from the
 * update proxy, with a handler that ignores every event. Otherwise it opens UpdateDialogFragment,
 * giving it a PrompterProxy around the same update proxy so the fragment can start, cancel and
 * recycle the download.
 */
package app.update

import androidx.fragment.app.FragmentActivity
import app.tabbar.PromptDialog
import com.valrinex.litchi.lib.common.utils.SpUtils
import com.valrinex.litchi.lib.update.R
import com.xuexiang.xupdate.entity.PromptEntity
import com.xuexiang.xupdate.entity.UpdateEntity
import com.xuexiang.xupdate.proxy.IPrompterProxy
import com.xuexiang.xupdate.proxy.IUpdatePrompter
import com.xuexiang.xupdate.proxy.IUpdateProxy
import com.xuexiang.xupdate.widget.IDownloadEventHandler
import com.xuexiang.xupdate.widget.WeakFileDownloadListener
import java.io.File

class UpdatePromptHandler(val useCustomDialog: Boolean) : IUpdatePrompter {
    override fun showPrompt(
        updateEntity: UpdateEntity,
        updateProxy: IUpdateProxy,
        promptEntity: PromptEntity
    ) {
        // Any other kind of context makes the safe cast return null, and then no prompt is shown
        // at all.
        val activity = updateProxy.getContext() as? FragmentActivity
        activity?.let {
            if (useCustomDialog) {
                val dialog = PromptDialog.create()
                // This follows the same title rule as UpdateDialogFragment: use the version name,
                // or fall back to the saved "app_version" value in the title string.
                val title = if (updateEntity.getVersionName().isNullOrEmpty()) {
                    val versionNum =
                        SpUtils.get(it, "app_version", "")
                    it.getString(R.string.update_dialog_title, versionNum)
                } else {
                    updateEntity.getVersionName().toString()
                }

                dialog.setTitle(title)
                dialog.setMessageText(updateEntity.getUpdateContent())

                dialog.setPositiveText(it.getString(R.string.update_dialog_positive_text)) {
                    updateProxy.startDownload(updateEntity,
                        WeakFileDownloadListener(object : IDownloadEventHandler {
                            override fun handleStart() {

                            }

                            override fun handleError(throwable: Throwable?) {

                            }

                            override fun handleCompleted(apkFile: File?): Boolean {
                                return true
                            }

                            override fun handleProgress(progress: Float) {
                            }

                        }))
                }
                // The negative button gets text only, with no action attached.
                dialog.setNegativeText(it.getString(R.string.update_dialog_negative_text))

                dialog.show(it.supportFragmentManager)
            } else {
                UpdateDialogFragment.show(
                    it.supportFragmentManager,
                    updateEntity,
                    createPrompter(updateProxy), promptEntity
                )
            }
        }
    }

    fun createPrompter(updateProxy: IUpdateProxy?): IPrompterProxy {
        return PrompterProxy(updateProxy)
    }
}
