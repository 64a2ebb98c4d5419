/*
 * An OkHttp request body that sends a string as UTF-8 JSON with media type application/json;
 * charset=utf-8. create and the String.toRequestBody extension both just wrap the string. writeTo
 * encodes the content afresh on each call, so the same body can be written more than once.
 */
package app.net.json

import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.internal.checkOffsetAndCount
import okio.BufferedSink

/**
 * JSON 内容格式。
 */
class JsonRequestBody(val content: String) :
    RequestBody() {
    companion object {

        private val JSON_MEDIA_TYPE: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
        private val UTF_8_CHARSET: Charset = StandardCharsets.UTF_8

        fun create(content: String): RequestBody {
            return JsonRequestBody(content)
        }

        fun String.toRequestBody(): RequestBody = JsonRequestBody(this)
    }

    override fun contentType(): MediaType? {
        return JSON_MEDIA_TYPE
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val bytes = content.toByteArray(UTF_8_CHARSET)
        // With offset 0 and count equal to the array size, this bounds check always passes.
        checkOffsetAndCount(bytes.size.toLong(), 0, bytes.size.toLong())
        sink.write(bytes, 0, bytes.size)
    }

}
