/*
 * Checks every response after the call returns and turns failures into ApiException. The whole
 * body is read into a string. On a 2xx status, an empty or "null" body, or JSON without a numeric
 * code field, becomes an ApiException. A code of 401 clears the stored token, and the response is
 * returned with a rebuilt JSON body. Any other status raises an ApiException for the HTTP code
 * after a toast and a log entry.
 */
package network.interceptor

import android.content.Context
import android.text.TextUtils

import androidx.core.content.edit

import app.log.Logger
import app.net.error.ErrorMessages
import app.net.error.ErrorResponseFactory
import app.net.exception.ApiException
import app.toast.ToastUtils

import com.valrinex.litchi.lib.base.BaseApplication
import com.valrinex.litchi.lib.base.remote.RemoteDataBase.Companion.PARSE_ERROR

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

import org.json.JSONObject

import java.io.IOException
import java.nio.charset.Charset

class ResponseInterceptor : Interceptor {

    private val errorCodes = ErrorResponseFactory(ErrorMessages())

    /**
     * 读取响应体
     */
    @Throws(IOException::class)
    private fun readResponseBody(response: Response): String {
        val source = response.body!!.source()
        source.request(Long.MAX_VALUE) // Buffer the entire body.
        // Cloning the buffer reads a copy, leaving the buffered bytes in the source.
        val buffer = source.buffer.clone()
        val charset = Charset.forName("UTF-8")
        return buffer.readString(charset)
    }

    /**
     * Removes the token and its expiry from the preferences file that RequestEncryptInterceptor
     * reads the Authorization value from.
     */
    private fun clearSession() {
        BaseApplication.context.getSharedPreferences(
            "jsbc_mall_litchi",
            Context.MODE_PRIVATE
        ).also {
            it.edit {
                remove("access_token")
                remove("expires_in")
            }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val responseBody = readResponseBody(response)

        if (response.isSuccessful) {
            try {
                if (TextUtils.isEmpty(responseBody) || "null".equals(
                        responseBody,
                        ignoreCase = true
                    )
                ) {
                    throw ApiException(
                        1007,
                        errorCodes.createError(1007).message
                    )
                }

                // The check uses the code field in the body, not the HTTP status: {"code":401} or
                // {"code":"401"} both give "401" and clear the session, yet the response is still
                // returned.
                val code = JSONObject(responseBody).getString("code")
                if (401 == code.toInt()) {
                    clearSession()
                }
                return response.newBuilder()
                    .body(responseBody.toResponseBody("application/json".toMediaType()))
                    .build()
            } catch (e: Exception) {
                // An ApiException from the empty-body check passes through as is; JSON or
                // number-format errors are wrapped as PARSE_ERROR with the cause kept.
                if (e is ApiException) throw e
                throw ApiException(
                    PARSE_ERROR,
                    errorCodes.createError(PARSE_ERROR).message, e
                )
            }
        }

        // Only non-2xx statuses reach here; the factory maps the HTTP code to the message that is
        // shown and thrown.
        val exception = ApiException(response.code)
        exception.setErrorMessage(errorCodes.createError(response.code).message)

        ToastUtils.showToast(exception.message)
        Logger.error(TAG, exception.message.orEmpty(), exception)
        throw exception
    }

    companion object {
        private val TAG = ResponseInterceptor::class.java.simpleName
    }

}
