package com.valrinex.litchi.module.main.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

/**
 * @package : com.valrinex.litchi.module.main.entity
 */

data class OrderQty(
        val serviceQty: Int?,
        val waitOutQty: Int?,
        val waitPayQty: Int?,
        val waitRecivQty: Int?) : BaseBean()
