/*
 * Carries a gateway or local error code with a message that can be replaced.
 */
package app.net.exception

import java.io.IOException

/**
 * Gateway error with its code (HTTP status or a local code: 1000 unknown, 1001 parse, 1007 empty
 * body). An IOException, so OkHttp hands it to the caller of an enqueued call.
 */
class ApiException(val code: Int, private var errorMessage: String? = null, cause: Throwable? = null) :
    IOException(errorMessage, cause) {

    fun setErrorMessage(message: String?) {
        errorMessage = message
    }

    /**
     * Reads the mutable field, so text set later through setErrorMessage is what message returns.
     */
    override val message: String?
        get() = errorMessage
}
