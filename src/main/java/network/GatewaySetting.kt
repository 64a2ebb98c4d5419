/*
 * baseUrl is read from the system property on each access and never cached. redirect moves only
 * requests for the default host onto that gateway and leaves every other request alone.
 */
package network

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request

/**
 * Points the app at another gateway (the stand-in in stubs/server) while the URLs in the code stay
 * the defaults: Java system property `litchi.gateway` = base URL, e.g. http://127.0.0.1:8080/app/.
 * When set, ModuleApplication.initGateway uses it as the base URL and requests to the default
 * host (gateway.store.example, e.g. the version check) go to its scheme, host and port.
 */
object GatewaySetting {

    const val PROPERTY = "litchi.gateway"

    const val DEFAULT_HOST = "gateway.store.example"

    /** The configured base URL, or null when the property is unset or blank. */
    val baseUrl: String?
        get() = System.getProperty(PROPERTY)?.trim()?.takeIf { it.isNotEmpty() }

    /** The request sent to the configured gateway when it targets the default host. */
    fun redirect(request: Request): Request {
        // An unset or blank property, or a value that does not parse as an HTTP URL, returns the
        // request unchanged.
        val target = baseUrl?.toHttpUrlOrNull() ?: return request
        if (request.url.host != DEFAULT_HOST) return request
        // Only scheme, host and port change: a request for path /v1/check keeps that path, and the
        // override's own path is not added.
        val url = request.url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()
        return request.newBuilder().url(url).build()
    }
}
