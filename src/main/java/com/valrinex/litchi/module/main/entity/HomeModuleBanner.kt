/*
 * Holds a banner's HomeIndex items, remark, background and nullable ratio; spanSize defaults to 2.
 */
package com.valrinex.litchi.module.main.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

data class HomeModuleBanner(

    val list: List<HomeIndex>?,
    val remark: String?,
    val background: String?,
    val ratio: Float?,
    override val spanSize: Int = 2
) : BaseBean(), SpanSize
