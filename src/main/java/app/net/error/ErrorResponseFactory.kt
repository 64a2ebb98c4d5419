/*
 * Turns an error code into an ApiException whose message is ErrorMessages' text for that code.
 */
package app.net.error

import app.net.exception.ApiException

/**
 * Builds the ApiException for an error code, with its message from ErrorMessages.
 */
class ErrorResponseFactory(private val messages: ErrorMessages) {

    fun createError(code: Int): ApiException = ApiException(code, messages.messageOf(code))
}
