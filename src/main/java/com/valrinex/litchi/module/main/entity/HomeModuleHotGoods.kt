package com.valrinex.litchi.module.main.entity

import com.valrinex.litchi.lib.base.module.entity.Goods
import com.valrinex.litchi.lib.domain.base.BaseBean

/**
 * 商品组件
 */
data class HomeModuleHotGoods(
    val moduleNm: String?,
    var list: List<Goods>? = null,
    override val spanSize: Int = 2
) : BaseBean(), SpanSize
