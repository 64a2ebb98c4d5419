package com.valrinex.litchi.module.main.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

/**
 * 地图组件
 */
data class HomeModuleMap(
    val data: HomeIndex?,
    val remark: String?,
    val background: String?,
    override val spanSize: Int = 2
) : BaseBean(), SpanSize
