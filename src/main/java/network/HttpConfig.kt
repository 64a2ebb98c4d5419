package network

import android.content.Context
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Gateway configuration: base URL, default headers and logging. install() builds the OkHttp client
 * and the Retrofit instance that every remote data class creates its services from.
 */
class HttpConfig private constructor(
    val baseUrl: String,
    val logEnabled: Boolean,
    val headers: Map<String, String>,
) {

    lateinit var retrofit: Retrofit
        private set

    fun install(context: Context) {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                headers.forEach { (name, value) -> request.header(name, value) }
                chain.proceed(request.build())
            }
            .build()
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        current = this
    }

    class Builder {
        private var baseUrl = ""
        private var logEnabled = false
        private var headers: Map<String, String> = emptyMap()

        fun baseUrl(url: String) = apply { baseUrl = url }

        fun logEnabled(enabled: Boolean) = apply { logEnabled = enabled }

        fun headers(map: Map<String, String>) = apply { headers = map }

        fun build() = HttpConfig(baseUrl, logEnabled, headers)
    }

    companion object {
        @Volatile
        var current: HttpConfig? = null
            private set
    }
}
