package app.toast

import android.widget.Toast
import com.valrinex.litchi.lib.base.BaseApplication

/**
 * Short toasts on the application context; null or empty text shows nothing.
 */
object ToastUtils {

    fun show(msg: CharSequence?) {
        if (msg.isNullOrEmpty()) return
        Toast.makeText(BaseApplication.appContext, msg, Toast.LENGTH_SHORT).show()
    }

    fun showShort(msg: CharSequence?) = show(msg)

    fun showToast(msg: CharSequence?) = show(msg)
}
