/*
 * Data bean for a home module holding an optional HomeIndex list, remark and background text.
 */
package com.valrinex.litchi.module.main.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

/**
 * spanSize defaults to 2 unless passed explicitly.
 */
data class HomeModuleRecordBanner(

        val list: List<HomeIndex>?,
        val remark: String?,
        val background: String?,
        override val spanSize: Int = 2

) : BaseBean(), SpanSize
