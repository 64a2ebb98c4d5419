/*
 * Holds non-null city and province strings plus a nullable cityName.
 */
package com.valrinex.litchi.lib.base.module.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

data class HotCity(
    val city: String,
    val cityName: String?,
    val province: String
):BaseBean()
