package com.valrinex.litchi.lib.base.module.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

/**
 * 用户相关信息
 */
data class UserInfo(
    /**
     * 客户信息
     */
    val custInfo: LoginInfo,
    /**
     * 系统信息
     */
    val systemInfo: SystemInfo = SystemInfo()
) : BaseBean()
