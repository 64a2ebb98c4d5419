package app.update

import androidx.fragment.app.FragmentActivity
import app.tabbar.PromptDialog
import com.valrinex.litchi.lib.common.utils.SpUtils
import com.valrinex.litchi.lib.update.R
import com.xuexiang.xupdate.entity.PromptEntity
import com.xuexiang.xupdate.entity.UpdateEntity
import java.io.File

class UpdatePromptHandler(val useCustomDialog: Boolean) : q9.g_2 {
    override fun a(
        updateEntity: UpdateEntity,
        updateProxy: q9.h_2,
        promptEntity: PromptEntity
    ) {
        val activity = updateProxy.d() as? FragmentActivity
        activity?.let {
            if (useCustomDialog) {
                val dialog = PromptDialog.newInstance()
                val title = if (updateEntity.D().isNullOrEmpty()) {
                    val versionNum =
                        SpUtils.get(it, "app_version", "")
                    it.getString(R.string.update_dialog_title, versionNum)
                } else {
                    updateEntity.D().toString()
                }

                dialog.setTitle(title)
                dialog.setMessageText(updateEntity.C())

                dialog.setConfirm(it.getString(R.string.update_dialog_positive_text)) {
                    updateProxy.c(updateEntity,
                        u9.e_2(object : u9.b_2 {
                            override fun a() {

                            }

                            override fun e(throwable: Throwable?) {

                            }

                            override fun f(apkFile: File?): Boolean {
                                return true
                            }

                            override fun g(progress: Float) {
                            }

                        }))
                }
                dialog.setCancel(it.getString(R.string.update_dialog_negative_text))

                dialog.showDialog(it.supportFragmentManager)
            } else {
                UpdateDialogFragment.show2(
                    it.supportFragmentManager,
                    updateEntity,
                    createPrompter(updateProxy), promptEntity
                )
            }
        }
    }

    fun createPrompter(updateProxy: q9.h_2?): q9.b_2 {
        return PrompterProxy(updateProxy)
    }
}
