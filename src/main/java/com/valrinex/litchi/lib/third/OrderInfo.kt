/*
 * Carries an order payload: an optional string and an optional string-to-string map.
 */
package com.valrinex.litchi.lib.third

import androidx.annotation.Keep
import com.valrinex.litchi.lib.domain.base.BaseBean

@Keep
data class OrderInfo(
    val alipayInfo: String? = null,
    val wxInfo: Map<String, String>? = null,
) : BaseBean()
