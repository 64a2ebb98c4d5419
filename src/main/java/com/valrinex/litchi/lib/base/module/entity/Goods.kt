/*
 * Goods data where goodsPrc and salePrc are nullable strings rather than numbers.
 */
package com.valrinex.litchi.lib.base.module.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

/**
 * goodsQty defaults to 1 and isHot and isNew to 0; markList alone can be reassigned after
 * construction.
 */
data class Goods(
    val goodsNm: String?,
    val goodsNo: String?,
    val goodsPrc: String?,
    val goodsType: String?,
    val goodsAdvert: String?,
    val imgUrl: String?,
    val attrVals: String?,
    val goodsQty: Int = 1,
    val salePrc: String?,
    val skuNo: String?,
    val isHot: Int = 0, //商品标签
    val isNew: Int = 0, //商品标签
    val promList: List<GoodsProm>?, //促销标签
    var markList: List<GoodsMark>?,
) : BaseBean()
