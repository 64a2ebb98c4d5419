/*
 * Implements IAddress; hasChild defaults to true unless a caller passes false.
 */
package com.valrinex.litchi.lib.base.module.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

data class Province(override val hasChild: Boolean = true,override val section:String,val addressList: List<String> ):BaseBean(),IAddress
