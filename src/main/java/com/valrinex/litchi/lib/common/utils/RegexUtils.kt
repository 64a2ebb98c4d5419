/*
 * Null-safe string checks: a null argument always gives false, and any other string is tested
 * against a pattern.
 */
package com.valrinex.litchi.lib.common.utils

object RegexUtils {

    fun isColor(s: String?): Boolean {
        // Anchored match: # or 0x followed by exactly 3, 6 or 8 hex digits, so "#fff" and
        // "0xFF00FF00" pass but "#ffff" fails.
        return s != null && "^(#|0x)([a-fA-F0-9]{3}|[a-fA-F0-9]{6}|[a-fA-F0-9]{8})$".toRegex().containsMatchIn(s)
    }

    fun isUrl(s: String?): Boolean {
        // Unanchored, so any text that contains a scheme followed by :// passes.
        return s != null && "[a-zA-z]+://[^\\s]*".toRegex().containsMatchIn(s)
    }

    /**
     * Exactly eleven digits, the first of which is 1.
     */
    fun isPhoneNumber(s: String?): Boolean {
        return when {
            s == null -> false
            else -> "^1\\d{10}\$".toRegex().containsMatchIn(s)
        }
    }
}
