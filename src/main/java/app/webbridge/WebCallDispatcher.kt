/*
 * Sends results back to page script by loading a javascript: URL on the WebView's own thread.
 */
package app.webbridge

import app.log.Logger
import com.tencent.smtt.sdk.WebView

object WebCallDispatcher {

    /**
     * 执行 js 方法
     */
    fun evaluateJs(webView: WebView, method: String = "appCallback", json: String) {
        // json is inserted unquoted, so it must already be a valid script expression, such as a
        // JSON object or a quoted string.
        val url = "javascript:$method('', $json)"
        Logger.info("web", "url: $url")
        webView.post {
            webView.loadUrl(url)
        }
    }
}
