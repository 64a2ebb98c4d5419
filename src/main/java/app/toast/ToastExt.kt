/*
 * Shortcuts that send any text to ToastUtils.show; the Context receiver goes unused.
 */
package app.toast

import android.content.Context

fun CharSequence?.showToast() = ToastUtils.show(this)

fun Context.showToast(msg: CharSequence?) = ToastUtils.show(msg)
