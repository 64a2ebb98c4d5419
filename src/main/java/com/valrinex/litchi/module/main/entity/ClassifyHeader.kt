/*
 * Unlike Classify, catNm is required here, and spanSize defaults to 3.
 */
package com.valrinex.litchi.module.main.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

data class ClassifyHeader(
    val catNo: String? = null,
    val catNm: String,
    override val spanSize: Int = 3
) : BaseBean(), SpanSize
