/*
 * Carries a cart's shop list and its totals, with amounts kept as strings; totalQty defaults to 0.
 */
package com.valrinex.litchi.module.main.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

data class Cart(val shopList: List<CartShop>?,
                val totalAmt: String?,
                val totalPayAmt: String?,
                val totalPromAmt: String?,
                val totalQty: Int = 0) : BaseBean()
