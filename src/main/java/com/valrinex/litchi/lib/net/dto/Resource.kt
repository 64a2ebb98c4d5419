/*
 * Holds a call's outcome as data, code and message in one sealed type. Success always carries code
 * 200 and no message; a Failure never carries data.
 */
package com.valrinex.litchi.lib.net.dto

/**
 * Result of a gateway call: Success with its (possibly null) data, or Failure with the server's or
 * a local error code (1000 unknown result, 1001 parse, 1007 empty body) and message.
 */
sealed class Resource<out T>(val data: T?, val code: Int, val message: String?) {

    class Success<T>(data: T?) : Resource<T>(data, 200, null)

    /**
     * As a Resource<Nothing>, a Failure fits Resource<T> for any T, because T is declared out.
     */
    open class Failure(code: Int, msg: String? = null) : Resource<Nothing>(null, code, msg)

    /** Same meaning as Failure. */
    class Error(code: Int, msg: String? = null) : Failure(code, msg)

    fun isSuccess(): Boolean = this is Success

    fun message(): String? = message
}
