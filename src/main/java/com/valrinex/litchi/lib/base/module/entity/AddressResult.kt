/*
 * Pairs an initiaLetter string with a non-null list of address strings.
 */
package com.valrinex.litchi.lib.base.module.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

data class AddressResult(
    val initiaLetter: String,
    val addressList: List<String>,
) : BaseBean()
