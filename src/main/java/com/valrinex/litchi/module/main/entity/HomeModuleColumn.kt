package com.valrinex.litchi.module.main.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

/**
 * 单行组件
 */
data class HomeModuleColumn(
    val list: List<HomeIndex>?,
    val remark: String?,
    val background: String?,
    val ratio: Float?,
    override val spanSize: Int = 2
) : BaseBean(), SpanSize
