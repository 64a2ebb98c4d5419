/*
 * Every field has a default, so Classify() yields null strings, isDiy 0 and spanSize 1.
 */
package com.valrinex.litchi.module.main.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

data class Classify(
    val catNo: String? = null,
    val catNm: String? = null,
    val imgUrl: String? = null,
    val isDiy: Int = 0,
    override val spanSize: Int = 1
) : BaseBean(), SpanSize
