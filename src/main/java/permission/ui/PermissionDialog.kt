/*
 * A dialog fragment that shows a permission title and description in a fixed layout. The title is
 * stored by setTitle before show, and bindView copies any non-null text into the matching view.
 */
package permission.ui

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.dialog.BaseDialogFragment
import com.valrinex.litchi.lib.permission.R

class PermissionDialog : BaseDialogFragment() {


    private val views by lazy {
        mutableMapOf<Int, View?>()
    }

    override fun clearViews() {
        views.clear()
    }

    private val layoutRes = R.layout.fragment_permission_dialog

    private var title: String? = null

    private var description: String? = null

    /**
     * A null field leaves the layout's own text for that view unchanged.
     */
    override fun bindView(view: View?, dialogFragment: BaseDialogFragment) {
        view?.apply {
            title?.let {
                findViewById<TextView>(R.id.tv_title)?.text = it
            }
            description?.let {
                findViewById<TextView>(R.id.tv_desc)?.text = it
            }
        }
    }

    override fun getLayoutId(): Int {
        return layoutRes
    }

    fun setTitle(title: String) {
        this.title = title
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }


    /**
     * Showing is skipped when the manager is destroyed or has already saved its state, because
     * committing a fragment transaction then fails. Any exception thrown by show is caught and
     * ignored.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (!manager.isDestroyed() && !manager.isStateSaved())
            try {
                super.show(manager, tag)
            } catch (e: Exception) {

            }
    }
}
