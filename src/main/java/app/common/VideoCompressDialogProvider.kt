/*
 * Each call returns a new non-cancelable LoadingDialog with a video-compression message.
 */
package app.common

import app.tabbar.LoadingDialog

object VideoCompressDialogProvider : () -> LoadingDialog {
    override fun invoke(): LoadingDialog {
        return LoadingDialog().apply {
            setMessage("视频压缩中···")
            setCancelable(false)
        }
    }
}
