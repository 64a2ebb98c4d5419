package app.router

import com.valrinex.litchi.lib.base.BaseApplication

class AppConfig {
    val application = BaseApplication.getInstance()

    /**
     * A non-empty cache wins; a null or empty cache falls back to PriceFormatter.configs().
     */
    fun getConfig(key: String): String? =
        if (cachedConfig?.isNotEmpty() == true) {
            cachedConfig!![key]
        } else {
            PriceFormatter.configs()[key]
        }

    companion object {
        @JvmField
        var cachedConfig: Map<String, String>? = null

        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppConfig() }
        fun getInstance(): AppConfig = instance
    }
}
