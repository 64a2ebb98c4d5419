/*
 * Bean whose isTop flag defaults to true when built without arguments.
 */
package com.valrinex.litchi.module.main.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

data class CartTop(
    val isTop: Boolean = true
) : BaseBean()
