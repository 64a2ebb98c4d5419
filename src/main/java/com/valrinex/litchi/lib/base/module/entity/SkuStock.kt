package com.valrinex.litchi.lib.base.module.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

/**
 * 库存？sku
 */
data class SkuStock(
    /**
     *  商品售价
     */
    val goodsPrc: String? = null,
    /**
     *  促销售价
     */
    val salePrc: String? = null,
    /**
     *   加入购物车数量
     */
    val isCart: Int = 0,
    /**
     *  库存
     */
    val qty: Int
) : BaseBean()
