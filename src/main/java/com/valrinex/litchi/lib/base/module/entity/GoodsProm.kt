/*
 * Carries a promotion's name, type and description, with an optional link whose three fields
 * default to null.
 */
package com.valrinex.litchi.lib.base.module.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

data class GoodsProm(
    val linkNo: String? = null,
    val linkTitle: String? = null,
    val linkType: String? = null,
    val promDesc: String?,
    val promNm: String?,
    val promType: String?
):BaseBean()
