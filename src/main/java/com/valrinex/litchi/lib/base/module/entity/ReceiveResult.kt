/*
 * Holds one receiving address; province, city, district and street have no defaults, so callers
 * must pass them, even as null.
 */
package com.valrinex.litchi.lib.base.module.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

/**
 * Only recivSeq is a var, so it can be set after construction.
 */
data class ReceiveResult(
    val recivNm: String? = null,
    var recivSeq: Int? = null,
    val province: String?,
    val city: String?,
    val district: String?,
    val street: String?,
    val address: String? = null,
    val consignee: String? = null,
    val phone: String? = null,
    val tel: String? = null,
    val isDefault: Int? = null,
    val isModify: Int? = null
):BaseBean()
