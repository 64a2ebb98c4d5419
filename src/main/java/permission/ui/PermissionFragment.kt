/*
 * Hosts the permission flow. On creation the fragment passes itself, and a FastPermissionUtil
 * built from it, to the optional callback. It owns one lazily created PermissionDialog. showDialog
 * sets the dialog title and shows it on the parent fragment manager, and records dialogShowing so
 * that dismissDialog acts only on a dialog it has shown. onDestroyView dismisses the dialog so it
 * does not outlive the view.
 */
package permission.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.log.Logger
import com.valrinex.litchi.lib.permission.FastPermissionUtil
import com.valrinex.litchi.lib.permission.R

internal class PermissionFragment(private val permissionCallback: ((Fragment, FastPermissionUtil) -> Unit)? = null) : Fragment() {

    private var rootView: View? = null
    private var dialogShowing = false
    /**
     * Renames the generated getter so it does not clash on the JVM with the public getDialog().
     */
    @get:JvmName("dialogLazy")
    private val dialog by lazy(DialogFactory())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionCallback?.invoke(this, FastPermissionUtil(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates only once, so a recreated view reuses the same root view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_permission, container, false)
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.verbose("permission", "onDestroyView")
        dismissDialog()
        clearViews()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.verbose("permission", "onViewCreated")
    }

    private val views by lazy {
        mutableMapOf<Int, View?>()
    }

    private fun clearViews() {
        views.clear()
    }

    fun dismissDialog() {
        if (dialogShowing) {
            // Allowing state loss lets this run after state is saved, as it can from
            // onDestroyView.
            getDialog().dismissAllowingStateLoss()
            dialogShowing = false
        }
    }

    fun getDialog() = dialog

    fun showDialog(desc: String?) {
        // Null or empty text shows nothing and leaves dialogShowing unchanged.
        if (desc.isNullOrEmpty().not()) {
            getDialog().setTitle(desc!!)
            getDialog().show(parentFragmentManager)
            dialogShowing = true
        }
    }

    class DialogFactory : () -> PermissionDialog {
        override fun invoke(): PermissionDialog {
            return PermissionDialog().also {
                it.setSize(0, 0)
                it.setMarginDp(10)
                it.isCancelableFlag = true
                it.setGravityTop(true)
                it.setWindowAnimations(R.style.TopInAnim)
            }
        }
    }
}
