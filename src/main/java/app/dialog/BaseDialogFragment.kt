/*
 * Subclasses give a layout and a binder; everything else is window set-up done in onStart. The
 * setters only store values read there, so they work when called before the dialog starts, and
 * settings made later apply at the next start.
 */
package app.dialog

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A DialogFragment that inflates getLayoutId() and hands the view to bindView. setSize and
 * setMarginDp size the window in onStart (0 = wrap; with a margin, the width is the screen less
 * the margin on both sides; setGravityTop puts it at the top, setWindowAnimations sets its animation);
 * isCancelableFlag becomes isCancelable there.
 */
abstract class BaseDialogFragment : DialogFragment() {

    abstract fun getLayoutId(): Int

    abstract fun bindView(view: View?, dialog: BaseDialogFragment)

    open fun clearViews() {}

    var isCancelableFlag: Boolean = true

    private var width: Int = 0
    private var height: Int = 0
    private var marginDp: Int = 0
    private var gravityTop: Boolean = false
    private var windowAnimations: Int = 0

    fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    fun setMarginDp(dp: Int) {
        marginDp = dp
    }

    fun setGravityTop(top: Boolean) {
        gravityTop = top
    }

    fun setWindowAnimations(@StyleRes style: Int) {
        windowAnimations = style
    }

    /**
     * Uses the class's simple name as the tag, so all instances of one dialog class share a tag.
     */
    fun show(manager: FragmentManager) {
        show(manager, javaClass.simpleName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView(view, this)
    }

    override fun onStart() {
        super.onStart()
        // Copied on every start, so changing isCancelableFlag while shown takes effect only at the
        // next onStart.
        isCancelable = isCancelableFlag
        // super.onStart() has already shown the dialog, so the attributes below replace those the
        // window was shown with; with no window nothing is sized.
        val window = dialog?.window ?: return
        val params = window.attributes
        val metrics = resources.displayMetrics
        // marginDp 40 at density 2.75 gives 110 px, so on a 1080 px screen the width becomes 1080
        // - 220 = 860.
        val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp.toFloat(), metrics).toInt()
        // An explicit width wins over the margin; height ignores the margin.
        params.width = when {
            width > 0 -> width
            margin > 0 -> metrics.widthPixels - 2 * margin
            else -> WindowManager.LayoutParams.WRAP_CONTENT
        }
        params.height = if (height > 0) height else WindowManager.LayoutParams.WRAP_CONTENT
        if (gravityTop) params.gravity = Gravity.TOP
        if (windowAnimations != 0) params.windowAnimations = windowAnimations
        window.attributes = params
    }

    /**
     * clearViews runs first, while the fragment's view is still in place.
     */
    override fun onDestroyView() {
        clearViews()
        super.onDestroyView()
    }
}
