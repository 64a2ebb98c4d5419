/*
 * Builds a digit-entry dialog in code; challenge holds the current digits and onVerified the
 * pending action. The positive button's listener is attached once the dialog shows, and it
 * compares the trimmed input to challenge. A match clears onVerified, dismisses the dialog and
 * runs the action; a mismatch draws new digits.
 */
package captcha

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.toast.ToastUtils
import com.valrinex.litchi.module.user.R
import java.security.SecureRandom

/**
 * The check asked before an SMS code is requested (login and phone binding): four random digits are
 * shown and must be typed back. onVerified runs once, after a right answer, and the dialog closes; a
 * wrong answer shows new digits. Cancelling runs nothing.
 */
class CaptchaDialog : DialogFragment() {

    /**
     * Set by show before the dialog appears, and cleared on success, so the action runs at most
     * once.
     */
    private var onVerified: (() -> Unit)? = null
    private var challenge = ""

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val density = resources.displayMetrics.density
        val codeView = TextView(context).apply {
            id = R.id.captcha_code
            gravity = Gravity.CENTER
            textSize = 28f
            letterSpacing = 0.5f
            typeface = Typeface.create(Typeface.SERIF, Typeface.BOLD_ITALIC)
            setTextColor(Color.parseColor("#CE0426"))
        }
        val input = EditText(context).apply {
            id = R.id.captcha_input
            hint = getString(R.string.captcha_hint)
            inputType = InputType.TYPE_CLASS_NUMBER
            // The input length matches the four-digit challenge.
            filters = arrayOf(InputFilter.LengthFilter(4))
        }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val padding = (24 * density).toInt()
            setPadding(padding, padding / 2, padding, 0)
            addView(codeView)
            addView(input)
        }
        // The first digits are drawn before the dialog is built.
        renew(codeView)
        val dialog = AlertDialog.Builder(context)
            .setTitle(R.string.captcha_title)
            .setView(content)
            .setPositiveButton(R.string.captcha_confirm, null)
            .setNegativeButton(R.string.captcha_cancel, null)
            .create()
        dialog.setOnShowListener {
            // Set here rather than through the builder, so a wrong answer keeps the dialog open.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val callback = onVerified
                if (input.text.toString().trim() == challenge && callback != null) {
                    // Cleared, and the dialog dismissed, before the callback runs, so a fast
                    // second tap cannot run the action again.
                    onVerified = null
                    // Allows state loss, so dismissing after the state has been saved does not
                    // throw.
                    dismissAllowingStateLoss()
                    callback.invoke()
                } else {
                    ToastUtils.show(getString(R.string.captcha_error))
                    input.setText("")
                    renew(codeView)
                }
            }
        }
        return dialog
    }

    private fun renew(codeView: TextView) {
        // Four independent digits from 0 to 9, leading zeros kept, compared as text: for "0472",
        // the answer "472" fails.
        challenge = (1..4).map { RANDOM.nextInt(10) }.joinToString("")
        codeView.text = challenge
    }

    companion object {
        /**
         * One SecureRandom is shared by all dialogs.
         */
        private val RANDOM = SecureRandom()

        fun show(fm: FragmentManager, onVerified: () -> Unit) {
            CaptchaDialog().apply { this.onVerified = onVerified }.show(fm, "captcha")
        }
    }
}
