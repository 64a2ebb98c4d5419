/*
 * Groups an attribute id and name with its AttrVal list, so callers must null-check each field.
 */
package com.valrinex.litchi.lib.base.module.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

data class GoodsSaleAttr(
    // optional
    val attrId: Int? = null,
    // optional
    val attrNm: String? = null,
    // optional
    val attrVals: List<AttrVal>? = null
):BaseBean()
