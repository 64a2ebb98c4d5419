package com.valrinex.litchi.module.main.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

/**
 * 首页模块-专栏右
 */
data class HomeModuleSpecialRight(

        val data: HomeIndex?,
        val remark: String?,
        val background: String?,
        override val spanSize: Int = 2

) : BaseBean(), SpanSize
