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
            val mGson = getGson()!!
            val mResult = mGson.fromJson(json, clazz)
            mResult
        } catch (e: Exception) {
            Logger.error("GsonUtils", e.message ?: "")
            null
        }
    }

    /**
     * 将Bean转换成Json.
     */
    fun toJson(o: Any?): String {
        val mGson = getGson()
        val mResult = mGson?.toJson(o)
        return mResult ?: ""
    }

    /**
     * json转换成map
     */
    fun <T> fromJsonMap(json: String?): Map<String, T>? {
        return try {
            val mGson = getGson()!!
            val result: Map<String, T>? = mGson.fromJson(json, object : TypeToken<Map<String, T>>() {}.type)
            result
        } catch (e: Exception) {
            Logger.error("GsonUtils", e.message ?: "")
            null
        }
    }


}
