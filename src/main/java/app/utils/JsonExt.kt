/*
 * Lets any object serialize itself to JSON through the shared GsonUtils converter.
 */
package app.utils

fun Any.toJson(): String {
    return GsonUtils.toJson(this)
}
