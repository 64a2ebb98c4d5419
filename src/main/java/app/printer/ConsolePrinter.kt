/*
 * Logs JSON at debug level, pretty-printed with four-space indentation when it parses.
 */
package app.printer

import android.util.Log
import org.json.JSONArray
import org.json.JSONObject

/**
 * Prints a JSON message indented, after its location head.
 */
object ConsolePrinter {

    fun printJson(tag: String, message: String, head: String) {
        val text = message.trim()
        // Text that starts like JSON but fails to parse is logged trimmed and unchanged, as is any
        // other text.
        val json = try {
            when {
                text.startsWith("{") -> JSONObject(text).toString(4)
                text.startsWith("[") -> JSONArray(text).toString(4)
                else -> text
            }
        } catch (e: Exception) {
            text
        }
        Log.d(tag, head + json)
    }
}
