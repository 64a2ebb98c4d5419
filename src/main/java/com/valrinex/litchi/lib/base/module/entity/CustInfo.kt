/*
 * Every field here is nullable, including the Int counts and Double cardAmt, so readers must
 * handle absent values.
 */
package com.valrinex.litchi.lib.base.module.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

data class CustInfo(
    val custNo: String?,
    val headImgUrl: String?,
    val isDefaultHead: Int?,
    val nickNm: String?,
    val phone: String?,
    val pointQty: Int?,
    val cpQty: Int?,
    val cardAmt: Double?,
) : BaseBean()
