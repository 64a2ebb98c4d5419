/*
 * Builder gathers the base URL, log flag and headers into an immutable config. install then builds
 * the OkHttp client and Retrofit and publishes the config as current, so install must run before
 * anything reads client, retrofit or current. Interceptors apply in the order added: encryption,
 * response checks, then the optional log. The log therefore sees the request after the first two
 * and times only the call below it.
 */
package network

import android.content.Context
import app.log.Logger
import network.interceptor.RequestEncryptInterceptor
import network.interceptor.ResponseInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Gateway configuration: base URL, default headers and logging. install() builds the OkHttp client
 * (request encryption, response checks, a request log when logEnabled) and the Retrofit instance
 * (Gson) that every remote data class creates its services from. The default headers reach each
 * request through app.net.header.CommonHeaders, which RequestEncryptInterceptor adds.
 */
class HttpConfig private constructor(
    val baseUrl: String,
    val logEnabled: Boolean,
    val headers: Map<String, String>,
) {

    /**
     * Reading this before install throws UninitializedPropertyAccessException, as lateinit does.
     */
    lateinit var retrofit: Retrofit
        private set

    lateinit var client: OkHttpClient
        private set

    fun install(context: Context) {
        val builder = OkHttpClient.Builder()
            .addInterceptor(RequestEncryptInterceptor())
            .addInterceptor(ResponseInterceptor())
        if (logEnabled) {
            builder.addInterceptor { chain ->
                val request = chain.request()
                val start = System.nanoTime()
                val response = chain.proceed(request)
                // Nanoseconds divided by 1,000,000 give whole milliseconds, truncated: 2,500,000
                // ns logs as 2 ms.
                Logger.debug(TAG, "${request.method} ${request.url} -> ${response.code} (${(System.nanoTime() - start) / 1_000_000} ms)")
                response
            }
        }
        client = builder.build()
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        // Set last, once both fields exist; @Volatile makes the newest installed config visible to
        // other threads, and a later install replaces it.
        current = this
    }

    class Builder {
        /**
         * If this stays empty, Retrofit's baseUrl rejects it at install with an exception.
         */
        private var baseUrl = ""
        private var logEnabled = false
        private var headers: Map<String, String> = emptyMap()

        fun baseUrl(url: String) = apply { baseUrl = url }

        fun logEnabled(enabled: Boolean) = apply { logEnabled = enabled }

        fun headers(map: Map<String, String>) = apply { headers = map }

        fun build() = HttpConfig(baseUrl, logEnabled, headers)
    }

    companion object {
        private const val TAG = "HttpConfig"

        @Volatile
        var current: HttpConfig? = null
            private set
    }
}
