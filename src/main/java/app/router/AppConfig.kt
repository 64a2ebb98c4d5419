package app.router

import app.utils.GsonUtils
import com.valrinex.litchi.lib.base.BaseApplication
import com.valrinex.litchi.lib.common.utils.SpUtils

class AppConfig {
    val application = BaseApplication.instance

    /**
     * A non-empty cache wins; a null or empty cache falls back to PushConfigStore.configs().
     */
    fun getConfig(key: String): String? =
        if (cachedConfig?.isNotEmpty() == true) {
            cachedConfig!![key]
        } else {
            PushConfigStore.configs()[key]
        }

    /**
     * Takes the config the server pushes (client/pushConfig: a JSON object of key to URL/text) as the
     * cache, and keeps a copy that PushConfigStore.configs() reads on the next start. Text that is
     * not such an object leaves both as they were.
     */
    fun setConfig(json: String?) {
        val map = GsonUtils.fromJsonMap<String>(json) ?: return
        cachedConfig = map
        SpUtils.putAsync(application, PushConfigStore.KEY_CONFIG, json!!)
    }

    companion object {
        @JvmField
        var cachedConfig: Map<String, String>? = null

        val lazyInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppConfig() }
        fun getInstance(): AppConfig = lazyInstance
    }
}
