package com.valrinex.litchi.module.main.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

/**
 * 频道组件
 */
data class HomeModuleChannel(
    val list: List<HomeIndex>?,
    val remark: String?,
    val background: String?,
    override val spanSize: Int = 2
) : BaseBean(), SpanSize
