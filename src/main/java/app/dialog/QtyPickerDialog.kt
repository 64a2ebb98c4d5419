/*
 * The companion show stores current, max and the callback before showing, so bindView finds them
 * set. Confirming parses the text, dismisses, then reports the clamped number.
 */
package app.dialog

import android.view.View
import androidx.fragment.app.FragmentManager
import com.valrinex.litchi.lib.base.module.R
import com.valrinex.litchi.lib.base.module.databinding.FragmentCartInputDialogBinding

/**
 * Quantity entry for a cart line (fragment_cart_input_dialog). The number entered is kept within
 * 1..max before it is handed on; an empty entry closes the dialog without a change.
 */
class QtyPickerDialog : BaseDialogFragment() {

    companion object {
        fun show(fm: FragmentManager, current: Int, max: Int, onConfirm: (Int) -> Unit) {
            QtyPickerDialog().apply {
                this.current = current
                this.max = max
                this.onConfirm = onConfirm
                setMarginDp(40)
            }.show(fm)
        }
    }

    private var current = 1
    private var max = 1
    private var onConfirm: ((Int) -> Unit)? = null

    override fun getLayoutId() = R.layout.fragment_cart_input_dialog

    override fun bindView(view: View?, dialog: BaseDialogFragment) {
        val binding = FragmentCartInputDialogBinding.bind(view ?: return)
        binding.etNum.setText(current.toString())
        binding.etNum.setSelection(binding.etNum.text.length)
        binding.tvCancel.setOnClickListener { dismiss() }
        binding.tvEnsure.setOnClickListener {
            // toIntOrNull also gives null for non-numeric text or a number beyond Int range, which
            // closes the dialog without a callback.
            val qty = binding.etNum.text.toString().trim().toIntOrNull()
            dismiss()
            // With max 5, an entry of 9 reports 5 and 0 reports 1; a max below 1 is raised to 1,
            // so the range never inverts.
            qty?.let { onConfirm?.invoke(it.coerceIn(1, maxOf(1, max))) }
        }
    }
}
