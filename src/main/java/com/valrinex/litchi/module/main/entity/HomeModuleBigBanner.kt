package com.valrinex.litchi.module.main.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

/**
 * @description 首页 - 大banner
 */
data class HomeModuleBigBanner(
    val list: List<HomeIndex>?,
    val remark: String?,
    val background: String?,
    val ratio: Float?,
    override val spanSize: Int = 2
) : BaseBean(), SpanSize
