/*
 * Logs X5 core download results, install results and download progress under the web tag, each
 * callback at a different log level.
 */
package com.valrinex.litchi.lib.base.module

import com.tencent.smtt.sdk.TbsListener
import app.log.Logger

class TbsDownloadListener : TbsListener {
    override fun onDownloadFinish(code: Int) {
        Logger.warn("web", "onDownloadFinish: $code")
    }

    override fun onInstallFinish(code: Int) {
        Logger.verbose("web", "onInstallFinish: $code")

    }

    override fun onDownloadProgress(progress: Int) {
        Logger.debug("web", "onDownloadProgress: $progress")
    }
}
