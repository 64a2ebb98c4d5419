/*
 * Reads the common request headers from the installed HTTP configuration.
 */
package app.net.header

import network.HttpConfig

/**
 * Headers every gateway request carries: the default headers of the installed HttpConfig
 * (ModuleApplication.initGateway). RequestEncryptInterceptor adds them, so the update client gets
 * them too.
 */
object CommonHeaders {

    /**
     * Before any HttpConfig is installed, this returns an empty map, not null.
     */
    fun headers(): Map<String, Any?> = HttpConfig.current?.headers ?: emptyMap()
}
