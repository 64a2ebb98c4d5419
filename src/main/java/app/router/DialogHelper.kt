/*
 * Shows the shared prompt dialog from any FragmentActivity, then fills in its title, message and
 * both buttons, each with an optional click callback.
 */
@file:JvmName("DialogHelper")

package app.router

import androidx.fragment.app.FragmentActivity
import app.tabbar.PromptDialog

/**
 * 动态设置通用提示弹窗
 */
fun FragmentActivity.showDialog(
    title: String? = null,
    messageText: String?,
    cancelText: String?,
    confirmText: String? = null,
    onCancel: (() -> Unit)? = null,
    onConfirm: (() -> Unit)? = null
) {
    val dialog = PromptDialog.create()
    // The texts are set after show, not before.
    dialog.show(supportFragmentManager)
    dialog.setTitle(title)
    dialog.setMessageText(messageText)
    dialog.setNegativeText(cancelText, onCancel)
    dialog.setPositiveText(confirmText, onConfirm)
}
