/*
 * Holds a single flag, isBottom, which is true unless given otherwise.
 */
package com.valrinex.litchi.module.main.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

data class CartBottom(val isBottom: Boolean = true) : BaseBean()
