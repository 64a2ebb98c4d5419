/*
 * Logs whether X5 view initialisation succeeded; the core-init callback does nothing.
 */
package com.valrinex.litchi.lib.base.module

import com.tencent.smtt.sdk.QbSdk
import app.log.Logger

class X5InitCallback : QbSdk.PreInitCallback {
    override fun onViewInitFinished(x5IsOk: Boolean) {
        //x5内核初始化完成的回调
        Logger.error("web", "initX5Environment: $x5IsOk")
    }

    override fun onCoreInitFinished() {
    }
}
