/*
 * Shows short toasts on the application context from any thread.
 */
package app.toast

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.valrinex.litchi.lib.base.BaseApplication

/**
 * Short toasts on the application context; callable from any thread (posted to the main thread).
 */
object ToastUtils {

    fun show(msg: CharSequence?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.appContext, msg, Toast.LENGTH_SHORT).show()
        } else {
            // Off the main thread, this posts a new call to show, which then takes the first
            // branch.
            Handler(Looper.getMainLooper()).post { show(msg) }
        }
    }

    fun showShort(msg: CharSequence?) = show(msg)

    fun showToast(msg: CharSequence?) = show(msg)
}
