package com.valrinex.litchi.module.main.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

/**
 * 首页模块-专栏顶
 */
data class HomeModuleSpecialTop(

        val data: HomeIndex?,
        val remark: String?,
        val background: String?,
        override val spanSize: Int = 2

) : BaseBean(), SpanSize
