package app.update

import app.log.Logger
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.FileCallBack
import jb.Call
import jb.Callback
import jb.OkHttpClient
import jb.Request
import jb.RequestBody.Companion.toRequestBody
import jb.Response
import network.interceptor.RequestEncryptInterceptor
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

class OkHttpRequester : q9.e_2 {
    private lateinit var client: OkHttpClient

    init {
        client = OkHttpClient.Builder()
            .a(RequestEncryptInterceptor())
            .c(10L, TimeUnit.SECONDS)
            .J(10L, TimeUnit.SECONDS)
            .build()
    }

    override fun a(
        url: String,
        path: String,
        fileName: String,
        callback: q9.e_2.b_2
    ) {
        OkHttpUtils.get()
            .url(url)
            .tag(url)
            .build()
            .execute(object : FileCallBack(
                path,
                fileName
            ) {
                override fun onResponse(response: File?, id: Int) {
                    callback.b(response)
                }

                override fun inProgress(progress: Float, total: Long, id: Int) {
                    callback.a(progress, total)
                }

                override fun onBefore(request: Request?, id: Int) {
                    super.onBefore(request, id)
                    callback.onStart()
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    callback.onError(e)
                }

            })
    }

    override fun b(url: String, params: MutableMap<String, Any>, callBack: q9.e_2.a_2) {
        Logger.debug("update", "asyncGet url: $url")
    }

    override fun c(
        url: String,
        params: MutableMap<String, Any>,
        callBack: q9.e_2.a_2
    ) {
        Logger.debug("update", "asyncPost url: $url")

        val body = "".toRequestBody()
        val request = Request.Builder()
            .q(url)
            .l(body)
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callBack.onError(e)
            }

            override fun onResponse(call: Call, response: Response) {
                val responseBody = response.body
                callBack.a(responseBody?.string())
            }

        })
    }

    override fun d(url: String) {
        OkHttpUtils.getInstance().cancelTag(url)
    }

}
