/*
 * Pairs a nullable Goods list with totalQty, defaulting to null and 0.
 */
package com.valrinex.litchi.module.main.entity

import com.valrinex.litchi.lib.base.module.entity.Goods

data class ClassifyDiyGoods(
        val list: List<Goods>? = null,
        val totalQty: Int = 0
)
