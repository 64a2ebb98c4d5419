/*
 * Call initialize once with the Application before any ARouter navigation or provider lookup.
 */
package core

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Initializes the app's frameworks at start-up: ARouter, which every route and provider lookup needs.
 */
object AppInitializer {

    fun initialize(app: Application) {
        ARouter.init(app)
    }
}
