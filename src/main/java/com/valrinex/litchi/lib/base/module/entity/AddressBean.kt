/*
 * Address entry data; hasChild defaults to true and, unlike the other fields, can be reassigned.
 */
package com.valrinex.litchi.lib.base.module.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

data class AddressBean(
    val name: String,
    val section: String?,
    var hasChild: Boolean = true,
    val hotCityList: List<HotCity>? = null,
) : BaseBean()
