/*
 * Holds an optional attrValId and attrValNm; isSelected is mutable and starts false.
 */
package com.valrinex.litchi.lib.base.module.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

data class AttrVal(
    val attrValId: String? = null,
    val attrValNm: String? = null,
    var isSelected: Boolean = false,
) : BaseBean()
