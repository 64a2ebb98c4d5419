/*
 * Data holder for one cart prom record; every field is nullable, so readers must handle missing
 * values.
 */
package com.valrinex.litchi.module.main.entity

import com.valrinex.litchi.lib.base.module.entity.Link
import com.valrinex.litchi.lib.domain.base.BaseBean

/**
 * The first three properties override members of Link.
 */
data class CartProm(
    override val linkNo: String?, override val linkTitle: String?, override val linkType: String?,
    val minVal: String?,
    val promDesc: String?,
    val promNm: String?,
    val promNo: String?,
    val promType: String?,
    val promVal: String?,
    val promId: Int?,
    val isMatchCondition: Int?,
    val isJoin: Int?
) : BaseBean(),Link
