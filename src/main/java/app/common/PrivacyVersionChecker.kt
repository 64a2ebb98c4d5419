/*
 * Decides whether the privacy notice must be shown by checking the stored privacy version against
 * "1.0".
 */
package app.common

import android.content.Context
import app.log.Logger
import com.valrinex.litchi.lib.common.utils.SpUtils

object PrivacyVersionChecker {
    fun needsUpdate(context: Context): Boolean {
        // 从本地存储获取Version
        val savedVersion = SpUtils.get(context, "privacy_version_name", "") as String
        Logger.verbose("app", "name: $savedVersion")
        // Blank means nothing was stored. Otherwise the strings compare lexicographically, so
        // "0.9" returns true, while "1.0" or "2.0" returns false.
        return when {
            savedVersion.isBlank() -> true // 未存储过
            "1.0".compareTo(savedVersion) > 0 -> true // 版本升级
            else -> false
        }
    }
}
