/*
 * Connects the update library to the network through OkHttp. Update checks go out as asynchronous
 * POSTs on a client built here, and their response text is handed back through the library
 * callback. Downloads go through OkHttpUtils instead: each download is tagged with its URL, so
 * cancelDownload can cancel it with that same URL. Progress, start, success and error events are
 * forwarded one-to-one to the library's DownloadCallback.
 */
package app.update

import app.log.Logger
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.FileCallBack
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import com.xuexiang.xupdate.proxy.IUpdateHttpService
import network.interceptor.RequestEncryptInterceptor
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

class OkHttpRequester : IUpdateHttpService {
    /**
     * Built once, when the object is created, with RequestEncryptInterceptor and 10-second connect
     * and read timeouts. Only asyncPost uses it, because downloads run on OkHttpUtils's own
     * client.
     */
    private lateinit var client: OkHttpClient

    init {
        client = OkHttpClient.Builder()
            .addInterceptor(RequestEncryptInterceptor())
            .connectTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(10L, TimeUnit.SECONDS)
            .build()
    }

    override fun download(
        url: String,
        path: String,
        fileName: String,
        callback: IUpdateHttpService.DownloadCallback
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
                    callback.onSuccess(response)
                }

                override fun inProgress(progress: Float, total: Long, id: Int) {
                    callback.onProgress(progress, total)
                }

                override fun onBefore(request: Request?, id: Int) {
                    // The base class's setup runs first, and only then is the library told that
                    // the download has started.
                    super.onBefore(request, id)
                    callback.onStart()
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    callback.onError(e)
                }

            })
    }

    override fun asyncGet(url: String, params: MutableMap<String, Any>, callBack: IUpdateHttpService.Callback) {
        Logger.debug("update", "asyncGet url: $url")
    }

    override fun asyncPost(
        url: String,
        params: MutableMap<String, Any>,
        callBack: IUpdateHttpService.Callback
    ) {
        Logger.debug("update", "asyncPost url: $url")

        val body = "".toRequestBody()
        val request = Request.Builder()
            .url(url)
            .post(body)
            .build()
        // The call is enqueued, so OkHttp runs both callbacks on its own worker thread and not on
        // the caller's thread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callBack.onError(e)
            }

            override fun onResponse(call: Call, response: Response) {
                val responseBody = response.body
                // The whole body is read into a string. Any HTTP status that returns a response
                // ends up here as success. A missing body gives null, which
                // UpdateCallback.handleResult reports as an empty result.
                callBack.onSuccess(responseBody?.string())
            }

        })
    }

    override fun cancelDownload(url: String) {
        OkHttpUtils.getInstance().cancelTag(url)
    }

}
