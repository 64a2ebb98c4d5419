/*
 * Returns one device id per install, making and storing it on the first call.
 */
package app.security

import android.content.Context
import com.valrinex.litchi.lib.base.BaseApplication
import java.util.UUID

/**
 * Stable per-install device id: a random UUID made on first use and kept in the app's
 * SharedPreferences (jsbc_mall_litchi / device_uuid).
 */
object DeviceIdentity {

    private const val KEY = "device_uuid"

    /**
     * Synchronized, so two threads that call it first at the same time cannot each store a
     * different id.
     */
    @Synchronized
    fun uuid(): String? {
        val preferences = BaseApplication.appContext.getSharedPreferences("jsbc_mall_litchi", Context.MODE_PRIVATE)
        return preferences.getString(KEY, null) ?: UUID.randomUUID().toString().also {
            preferences.edit().putString(KEY, it).apply()
        }
    }
}
