/*
 * Holds a nullable image URL and a nullable integer mark position.
 */
package com.valrinex.litchi.lib.base.module.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

data class GoodsMark(
        val imgUrl: String?,
        val markPosition: Int?
):BaseBean()
