/*
 * Starts preloading the X5 WebView kernel when the service is created and reports through
 * X5PreInitCallback; binding returns null.
 */
package com.valrinex.litchi.lib.web.x5.utils

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.tencent.smtt.sdk.QbSdk

/**
 * desc : 预加载 X5 内核
 */
class X5PreInitService : Service() {
    override fun onCreate() {
        super.onCreate()
        QbSdk.preInit(this, X5PreInitCallback())
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
