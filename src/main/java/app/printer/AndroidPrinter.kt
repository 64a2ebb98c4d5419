/*
 * Converts Logger's level to an Android priority by adding one: 1 becomes Log.VERBOSE (2) and 6
 * becomes Log.ASSERT (7).
 */
package app.printer

import android.util.Log

/**
 * Prints Logger's levels 1 to 6 (verbose to assert) to logcat.
 */
object AndroidPrinter {

    fun print(level: Int, tag: String, message: String) {
        Log.println(level + 1, tag, message)
    }
}
