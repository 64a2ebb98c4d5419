/*
 * Wraps one lazily created Gson instance that converts between JSON text and objects. Parse
 * failures are logged and turned into null, so callers treat null as invalid input.
 */
package app.utils

import app.log.Logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object GsonUtils {

    private var gson: Gson? = null

    private fun getGson(): Gson? {
        if (gson == null) {
            gson = Gson()
        }
        return gson
    }

    /**
     * 将Json转换成Bean.
     */
    fun <T> fromJson(json: String?, clazz: Class<T>): T? {
        return try {
            // Also returns null for null or empty input, because Gson yields null there without
            // throwing.
            getGson()!!.fromJson(json, clazz)
        } catch (e: Exception) {
            Logger.error("GsonUtils", e.message ?: "")
            null
        }
    }

    /**
     * 将Bean转换成Json.
     */
    fun toJson(o: Any?): String {
        return getGson()?.toJson(o) ?: ""
    }

    /**
     * json转换成map
     */
    fun <T> fromJsonMap(json: String?): Map<String, T>? {
        return try {
            getGson()!!.fromJson(json, object : TypeToken<Map<String, T>>() {}.type)
        } catch (e: Exception) {
            Logger.error("GsonUtils", e.message ?: "")
            null
        }
    }


}
