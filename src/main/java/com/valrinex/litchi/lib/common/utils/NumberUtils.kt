/*
 * Rounds a numeric string half-up to two decimals and formats it without trailing zeros: "2.345"
 * gives "2.35", "4.50" gives "4.5", "3.00" gives "3".
 */
package com.valrinex.litchi.lib.common.utils

import java.math.BigDecimal
import java.text.DecimalFormat

object NumberUtils {

    fun formatDecimal(number: String): String {
        // A non-numeric string makes the BigDecimal constructor throw NumberFormatException.
        val doubleValue = BigDecimal(number).divide(BigDecimal("1"), 2, BigDecimal.ROUND_HALF_UP).toDouble()
        return DecimalFormat("#.##").format(doubleValue)
    }

}
