package com.valrinex.litchi.module.main.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

/**
 * 直播组件
 */
data class HomeModuleLive(
    val list: List<HomeIndex>? = null,
    val ratio: Float? = null,
    override val spanSize: Int = 2
) : BaseBean(), SpanSize
