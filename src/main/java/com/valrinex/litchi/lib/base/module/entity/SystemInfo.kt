package com.valrinex.litchi.lib.base.module.entity

import android.os.Build
import com.valrinex.litchi.lib.domain.base.BaseBean
import app.security.DeviceIdentity

/**
 * Defaults are evaluated per construction, so each SystemInfo() reads Build values and calls
 * DeviceIdentity.uuid() again.
 */
data class SystemInfo(
    /**
     * 平台
     */
    val platform: String = "40",
    /**
     * 系统
     */
    val osVersion: String = "Android${Build.VERSION.RELEASE}",
    /**
     * 型号
     */
    val clientModel: String = "${Build.MODEL}_${Build.DEVICE}",
    /**
     * app版本
     */
    val clientVersion: String = "1.4.0",
    /**
     * uuid
     */
    val uuid: String? = DeviceIdentity.uuid()
) : BaseBean()
