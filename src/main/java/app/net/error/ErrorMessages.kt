/*
 * Maps an error code to the text shown to the user.
 */
package app.net.error

/**
 * Messages for the local error codes and the HTTP statuses the gateway can answer with.
 */
class ErrorMessages {

    private val messages = mapOf(
        1000 to "未知错误",
        1001 to "数据解析错误",
        1002 to "网络连接失败，请检查网络",
        1007 to "服务器返回数据为空",
        400 to "请求错误",
        401 to "登录已失效，请重新登录",
        403 to "拒绝访问",
        404 to "请求的资源不存在",
        405 to "请求方法不被允许",
        408 to "请求超时",
        500 to "服务器内部错误",
        502 to "网关错误",
        503 to "服务不可用",
        504 to "网关超时",
    )

    /**
     * Codes missing from the table, such as 418, get the generic network-error text with the code
     * in parentheses.
     */
    fun messageOf(code: Int): String = messages[code] ?: "网络错误($code)"
}
