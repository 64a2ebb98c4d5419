/*
 * register has an empty body, so calling it at start-up does nothing.
 */
package registry

import android.app.Application

/**
 * Registration point for third-party SDKs at start-up. The SDKs this app uses are started where
 * their callers start them (X5 and statistics in ModuleApplication, WeChat in SplashActivity), so
 * none needs registering here.
 */
object SdkRegistrar {

    fun register(app: Application) {
    }
}
