/*
 * A prompt dialog, created with isCancelableFlag off, that shows a title, a message or spannable
 * content, and optional confirm and cancel buttons. The setters only store values in fields, and
 * bindView reads those fields when it fills the layout. Values set after binding therefore do not
 * reach the views. Each button is shown and wired only when its text is set. Clicking a button
 * runs its callback, if there is one, and then dismisses the dialog.
 */
package app.tabbar

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import app.dialog.BaseDialogFragment
import app.ui.visible
import com.valrinex.litchi.lib.common.R

class PromptDialog : BaseDialogFragment() {

    companion object {

        fun create(): PromptDialog = PromptDialog().apply {
            setSize(0, 0)
            setMarginDp(30)
            isCancelableFlag = false
        }
    }

    private var title: String? = null
    private var messageText: String? = null
    private var confirmText: String? = null
    private var cancelText: String? = null
    private var content: SpannableStringBuilder? = null
    private var confirmCallback: (() -> Unit)? = null
    private var cancelCallback: (() -> Unit)? = null

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setMessageText(message: String?) {
        messageText = message
    }

    fun setContent(content: SpannableStringBuilder) {
        this.content = content
    }

    /**
     * callback defaults to null, so a cancel button can simply dismiss; setPositiveText requires
     * the callback argument, though it may be null.
     */
    fun setNegativeText(
        text: String?, callback: (() -> Unit)? = null
    ) {
        cancelText = text
        cancelCallback = callback
    }

    fun setPositiveText(
        text: String?, callback: (() -> Unit)?
    ) {
        confirmText = text
        confirmCallback = callback
    }

    override fun getLayoutId() = R.layout.fragment_prompt_dialog

    override fun bindView(view: View?, dialog: BaseDialogFragment) {
        view?.run {
            title?.let {
                findViewById<TextView>(R.id.tv_title).apply {
                    visible()
                    text = it
                }
            }
            content?.let {
                findViewById<TextView>(R.id.tv_content).apply {
                    movementMethod = LinkMovementMethod.getInstance()
                    text = it
                }
            }
            // messageText is applied after content to the same tv_content, so when both are set
            // the plain message replaces the spannable text while the link movement method stays
            // set.
            messageText?.let {
                findViewById<TextView>(R.id.tv_content).text = it
            }
            confirmText?.let {
                // When confirmText is null, this code leaves the button alone: it gets no text, no
                // click listener and no visibility change.
                findViewById<TextView>(R.id.tv_ensure).apply {
                    text = it
                    visible()
                    setOnClickListener { onConfirmClicked() }
                }
            }
            cancelText?.let {
                findViewById<TextView>(R.id.tv_cancel).apply {
                    text = it
                    visible()
                    setOnClickListener { onCancelClicked() }
                }
            }
        }
    }

    /**
     * A null callback still leads to dismiss, and any callback runs before the dialog is
     * dismissed.
     */
    private fun onCancelClicked() {
        cancelCallback?.invoke()
        dismiss()
    }

    private fun onConfirmClicked() {
        confirmCallback?.invoke()
        dismiss()
    }
}
