/*
 * Abstracts a yes-or-no check of network connectivity behind one method.
 */
package app.utils

interface ConnectionChecker {
    fun isConnected(): Boolean
}
