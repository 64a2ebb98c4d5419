/*
 * Receives the X5 preload results and only logs whether view init succeeded; core-init completion
 * is ignored.
 */
package com.valrinex.litchi.lib.web.x5.utils

import com.tencent.smtt.sdk.QbSdk
import app.log.Logger

/**
 * desc : 预加载 X5 内核的回调
 */
class X5PreInitCallback : QbSdk.PreInitCallback {
    override fun onViewInitFinished(isSuc: Boolean) {
        Logger.debug("web", "preInit: $isSuc")
    }

    override fun onCoreInitFinished() {}
}
