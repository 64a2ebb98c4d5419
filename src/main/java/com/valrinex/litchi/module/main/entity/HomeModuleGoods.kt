package com.valrinex.litchi.module.main.entity

import com.valrinex.litchi.lib.base.module.entity.Goods
import com.valrinex.litchi.lib.domain.base.BaseBean

/**
 * 商品推荐
 */
data class HomeModuleGoods(
    val data: Goods?,
    override val spanSize: Int = 1
) : BaseBean(), SpanSize
