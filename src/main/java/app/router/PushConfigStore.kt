/*
 * Reads the pushed config map back from SharedPreferences, where it is stored as JSON.
 */
package app.router

import app.utils.GsonUtils
import com.valrinex.litchi.lib.base.BaseApplication
import com.valrinex.litchi.lib.common.utils.SpUtils

/**
 * AppConfig's fallback map: the copy of the last pushed config kept in SharedPreferences, empty
 * before the first push.
 */
object PushConfigStore {
    const val KEY_CONFIG = "push_config"

    fun configs(): Map<String, String> {
        // A missing key reads as the default. Anything GsonUtils returns as null becomes an empty
        // map, so callers never get null.
        val json = SpUtils.get(BaseApplication.appContext, KEY_CONFIG, "") as String?
        return GsonUtils.fromJsonMap<String>(json) ?: emptyMap()
    }
}
