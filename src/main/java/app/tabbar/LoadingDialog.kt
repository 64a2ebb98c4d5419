/*
 * A dialog fragment that shows dialog_loading with an optional message.
 */
package app.tabbar

import android.view.View
import android.widget.TextView
import app.dialog.BaseDialogFragment
import com.valrinex.litchi.lib.common.R

/**
 * A loading spinner with a message, sibling of PromptDialog.
 */
class LoadingDialog : BaseDialogFragment() {

    private var message: String? = null

    /**
     * Stores the text so it survives until the view exists; if the view is already built, the text
     * updates at once.
     */
    fun setMessage(msg: String) {
        message = msg
        view?.findViewById<TextView>(R.id.tv_loading_message)?.text = msg
    }

    override fun getLayoutId() = R.layout.dialog_loading

    override fun bindView(view: View?, dialog: BaseDialogFragment) {
        // Applies any message that was set before the view was created.
        message?.let { view?.findViewById<TextView>(R.id.tv_loading_message)?.text = it }
    }
}
