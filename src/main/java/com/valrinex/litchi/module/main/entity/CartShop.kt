/*
 * Groups a shop's cart goods and prom lists with their totals; amounts are nullable strings, while
 * totalQty is an Int.
 */
package com.valrinex.litchi.module.main.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

data class CartShop(
    val goodsList: List<CartGoods>?,
    val promList: List<CartProm>?,
    val shopNm: String?,
    val shopNo: String?,
    val shopUrl: String?,
    val totalAmt: String?,
    val totalPayAmt: String?,
    val totalPromAmt: String?,
    val totalQty: Int?
) : BaseBean()
