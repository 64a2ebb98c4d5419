/*
 * Hands the net and data layer BaseApplication's application context, so that layer needs no
 * Activity.
 */
package app.net.context

import android.content.Context
import com.valrinex.litchi.lib.base.BaseApplication

/**
 * The application context for the net and data layer.
 */
object NetAppContext {

    fun appContext(): Context = BaseApplication.appContext
}
