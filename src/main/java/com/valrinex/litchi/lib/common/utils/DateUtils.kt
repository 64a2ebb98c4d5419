/*
 * Formats a nullable Date with a pattern string.
 */
package com.valrinex.litchi.lib.common.utils

import java.text.SimpleDateFormat
import java.util.Date

object DateUtils {
    /**
     * A null date gives "". The formatter is built per call with the default locale, and an
     * invalid pattern throws IllegalArgumentException.
     */
    fun formatDate(date: Date?, formatStr: String): String {
        if (date == null) return ""

        // SimpleDateFormat isn't thread-safe, so a new one per call means concurrent callers never
        // share its state.
        val format = SimpleDateFormat(formatStr)
        return format.format(date)
    }
}
