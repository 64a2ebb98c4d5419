/*
 * Reports whether the device has a connected active network by querying ConnectivityManager
 * through the given context. A shared instance built from the app context is created on first use.
 */
package app.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.net.context.NetAppContext

class NetworkHelper(private val appContext: Context) : ConnectionChecker {

    fun getActiveNetworkInfo(): NetworkInfo? =
        (appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .activeNetworkInfo

    override fun isConnected(): Boolean {
        // When there is no active network the info is null, which counts as disconnected.
        return getActiveNetworkInfo()?.isConnected == true
    }

    companion object {
        val instance: NetworkHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NetworkHelper(NetAppContext.appContext())
        }
    }
}
