package core

import android.content.pm.ApplicationInfo
import com.valrinex.litchi.lib.base.BaseApplication

/**
 * Settings of this build. isDebug follows the manifest's debuggable flag.
 */
class AppSettings private constructor() {

    val isDebug: Boolean?
        get() = (BaseApplication.instance.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    companion object {
        val instance: AppSettings by lazy { AppSettings() }
    }
}
