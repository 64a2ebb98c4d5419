package com.valrinex.litchi.module.main.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

/**
 * 榜单组件
 *
 * @param spanSize 占比
 */
data class HomeModuleGrid(
    val list: List<HomeIndex>?,
    val remark: String?,
    val background: String?,
    override val spanSize: Int = 2
) : BaseBean(), SpanSize
