package com.valrinex.litchi.module.main.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

/**
 * @description 首页模块
 */
data class HomeModule(
    // 背景色
    val bgColor: String = "#f4f5f9",
    val isNeedGray: Int = 0,
    val moduleList: List<Module>?
) : BaseBean()
