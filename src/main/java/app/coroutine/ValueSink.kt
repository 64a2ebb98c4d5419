/*
 * Receives any nullable value, either suspending through push or directly through consume.
 */
package app.coroutine

interface ValueSink {
    suspend fun push(value: Any?)
    fun consume(value: Any?)
}
