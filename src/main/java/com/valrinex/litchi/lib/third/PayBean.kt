/*
 * Pairs a type code, defaulting to "0", with optional OrderInfo order data.
 */
package com.valrinex.litchi.lib.third

import androidx.annotation.Keep
import com.valrinex.litchi.lib.domain.base.BaseBean

@Keep
data class PayBean(
    val type: String = "0",
    val orderInfo: OrderInfo? = null,
) : BaseBean()
