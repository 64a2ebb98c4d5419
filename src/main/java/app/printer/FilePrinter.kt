/*
 * Breaks the message at every "><", so <a><b/></a> logs as three lines at debug level.
 */
package app.printer

import android.util.Log

/**
 * Prints an XML message with one element per line, after its location head.
 */
object FilePrinter {

    fun printXml(tag: String, message: String, head: String) {
        Log.d(tag, head + message.replace("><", ">\n<"))
    }
}
