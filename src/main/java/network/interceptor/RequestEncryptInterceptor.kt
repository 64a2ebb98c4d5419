/*
 * Rewrites each outgoing OkHttp request into an encrypted form before it is sent. The request
 * first goes through GatewaySetting.redirect. GET, DELETE, body-less and multipart requests then
 * go on unchanged. Any other body becomes a JSON map with fixed client fields added, which is
 * serialized and encrypted under a fresh random key. It is sent with an Authorization header from
 * stored preferences, a key header and the common headers. The companion supplies the random key,
 * the stored token and the version name, reading them through the application context on each
 * call.
 */
package network.interceptor

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import app.log.Logger
import app.net.header.CommonHeaders
import app.net.json.JsonRequestBody
import app.security.CryptoUtils
import app.security.DeviceIdentity
import app.security.RequestCipher
import app.utils.toJson

import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.valrinex.litchi.lib.base.BaseApplication

import network.GatewaySetting

import java.io.IOException
import java.lang.ref.WeakReference
import java.nio.charset.Charset
import java.security.SecureRandom
import java.util.Locale

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class RequestEncryptInterceptor : Interceptor {

    companion object {
        private val TAG = RequestEncryptInterceptor::class.java.simpleName

        // 随机字符串
        private fun randomString(length: Int = 16): String {
            // Each character is drawn uniformly from this 62-character alphabet with SecureRandom,
            // and the default length of 16 gives the per-request key used by RequestCipher.
            val str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
            val random = SecureRandom();
            val buf = StringBuffer();
            for (i in 0 until length) {
                buf.append(str[random.nextInt(str.length)]);
            }
            return buf.toString()
        }

        /**
         * Read afresh on every call from the same preferences file that ResponseInterceptor
         * clears; a missing access_token entry gives an empty string.
         */
        private val accessToken: String
            get() {
                val preferences = contextRef.get()?.getSharedPreferences(
                    "jsbc_mall_litchi",
                    Context.MODE_PRIVATE
                )
                return preferences?.getString("access_token", "").toString()
            }

        //应用的版本名称
        private val appVersionName
            get(): String {
                // Returns an empty string when the package lookup throws NameNotFoundException.
                val packageManager: PackageManager? = contextRef.get()?.packageManager
                var version = ""
                try {
                    val packInfo = packageManager?.getPackageInfo(contextRef.get()!!.packageName, 0)
                    version = packInfo!!.versionName
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
                return version
            }

        /**
         * A new WeakReference to the application context is built on every access, so each getter
         * above sees the current BaseApplication instance.
         */
        private val contextRef get() = WeakReference(BaseApplication.instance.applicationContext)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Redirection happens before the method check, so even unencrypted GET and DELETE requests
        // go to the address GatewaySetting chooses.
        val request: Request = GatewaySetting.redirect(chain.request())
        val UTF8 = Charset.forName("UTF-8")

        if (request.method.toLowerCase(Locale.ROOT).trim() == "get"
            || request.method.toLowerCase(Locale.ROOT).trim() == "delete"
        ) {
            //get请求 不加密
            return chain.proceed(request)
        } else {
            //post
            var charset: Charset? = UTF8
            val contentType: MediaType?
            val requestBody = request.body ?: return chain.proceed(request)

            contentType = requestBody.contentType()

            // Without a content type the charset stays UTF-8; with one, its declared charset is
            // used, falling back to UTF-8, and multipart bodies are sent untouched.
            if (contentType != null) {
                charset = contentType.charset(UTF8)
                val type = contentType.type
                if (type.toLowerCase(Locale.getDefault()) == "multipart") {

                    return chain.proceed(request)
                }
            }
            var newRequestBody: okhttp3.RequestBody
            // JSON bodies are parsed back into a map. LAZILY_PARSED_NUMBER keeps numbers in their
            // original text, so a value such as 10 is not re-serialized as 10.0. The fixed fields
            // below overwrite any caller keys with the same names.
            if (requestBody is JsonRequestBody) {
                // application/json
                val param = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create().fromJson(
                    requestBody.content,
                    MutableMap::class.java
                ) as MutableMap<String, Any?>
                param["platform"] = "40"
                param["uuid"] = DeviceIdentity.uuid()
                param["osVersion"] = "Android" + Build.VERSION.RELEASE
                val model = "${Build.MODEL}_${Build.DEVICE}"
                param["clientModel"] = model
                param["clientVersion"] = appVersionName
                newRequestBody = JsonRequestBody.create(param.toJson())
            } else {
                // For other bodies only FormBody fields are copied, as string values, and any
                // other body type contributes nothing but the fixed fields. For example, a form
                // with a=1 becomes a map with "a" to "1" plus the fixed fields.
                val param = mutableMapOf<String, Any?>()
                if (requestBody is FormBody) {
                    for (i in 0 until requestBody.size) param[requestBody.name(i)] = requestBody.value(i)
                }
                param["platform"] = "40"
                param["uuid"] = DeviceIdentity.uuid()
                param["osVersion"] = "Android" + Build.VERSION.RELEASE
                val model = "${Build.MODEL}_${Build.DEVICE}"
                param["clientModel"] = model
                param["clientVersion"] = appVersionName
                newRequestBody = JsonRequestBody.create(param.toJson())
            }
            val builder: Request.Builder = request.newBuilder()
            // header replaces any existing Authorization value, whereas addHeader below appends,
            // so repeated header names are all kept.
            val headersBuilder = builder.header("Authorization", accessToken)

            try {
                //创建key  加密参数
                val key = randomString()
                // The random key travels in the key header after CryptoUtils.encrypt, and the same
                // plain key then encrypts the body, so both must come from this one randomString
                // call.
                headersBuilder.addHeader("key", CryptoUtils.encrypt(key, CryptoUtils.digest("")))
                //原始请求数据
                val buffer = okio.Buffer()
                newRequestBody.writeTo(buffer)
                // The rebuilt JSON is read back as text in the original charset and trimmed before
                // encryption.
                var requestData = buffer.readString(charset!!)
                requestData = requestData.trim()

                Logger.debug(TAG, "requestData: $requestData")
                //加密
                val encryptedData = RequestCipher.encrypt(key, requestData)

                // The encrypted text keeps the original body's content type, so a form request
                // still declares its form type though the payload was built as JSON.
                newRequestBody = encryptedData.toRequestBody(contentType)
                headersBuilder.method(request.method, newRequestBody)
            } catch (e: Exception) {
                Logger.error(TAG, "$e")
                // Any failure in key generation or encryption is rethrown as IOException, which
                // OkHttp reports as a failed call instead of sending the plain body.
                throw IOException(e)
            }

            val commonHeaders = CommonHeaders.headers()

            if (commonHeaders.isNotEmpty()) {
                // Common headers are appended after the body is set, each value converted with
                // toString.
                for ((key, value) in commonHeaders) {
                    headersBuilder.addHeader(key, value.toString())
                }
            }

            val newRequest = headersBuilder.build()
            Logger.warn(TAG, "headers: ${newRequest.headers.names()}")
            return chain.proceed(newRequest)
        }
    }
}
