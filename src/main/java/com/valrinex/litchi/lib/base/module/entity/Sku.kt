/*
 * Describes one SKU by attribute values, number, image and prices; every field is a nullable
 * string.
 */
package com.valrinex.litchi.lib.base.module.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

data class Sku(
    var skuAttrVals: String? = null,
    val skuNo:String? = null,
    val imgUrl:String? = null,
    val goodsPrc:String? = null,
    val marketPrc:String? = null
):BaseBean()
