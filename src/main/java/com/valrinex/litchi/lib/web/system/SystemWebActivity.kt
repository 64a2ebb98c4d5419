/*
 * Shows one web page in a WebView, taken from the "url" intent extra, and lets the user move back
 * through its history. onCreate wires the buttons, the WebViewClient, the settings and the
 * WebChromeClient before loading anything. That way the first page already gets title and
 * close-button handling. Both the back arrow and the hardware back key step back through WebView
 * history and leave the activity only when there is none; the close button always leaves.
 */
package com.valrinex.litchi.lib.web.system

import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.valrinex.litchi.lib.web.R
import app.log.Logger

class SystemWebActivity : AppCompatActivity() {

    /**
     * Null when the intent carries no "url"; nothing is loaded then and the page stays blank.
     */
    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_system_web)
        bindClickListeners()
        setupWebViewClient()
        configureSettings()
        setupChromeClient()
        // Read after all setup calls, so the clients and settings are in place before loadUrl
        // starts the first page.
        url = intent.getStringExtra("url")
        Logger.debug("web", "url: $url")
        url?.let { url ->
            findViewById<WebView>(R.id.wv_web)?.loadUrl(url)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        findViewById<WebView>(R.id.wv_web)?.let {
            // Consumes the key only when there is history to go back to; otherwise default
            // handling runs, which ends the activity.
            if (keyCode == KeyEvent.KEYCODE_BACK && it.canGoBack()) {
                it.goBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { handleBackClick(it) }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { handleCloseClick(it) }
    }

    private fun handleBackClick(view: View) {
        findViewById<WebView>(R.id.wv_web)?.let {
            // If the WebView is absent or has no history, the back arrow closes the activity just
            // like the close button.
            if (it.canGoBack()) it.goBack() else finish()
        } ?: finish()
    }

    private fun handleCloseClick(view: View) {
        finish()
    }

    /**
     * 设置 WebChromeClient 和标题
     */
    private fun setupChromeClient() {
        findViewById<WebView>(R.id.wv_web)?.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // Each reported page title replaces the toolbar text, so the title follows
                // navigation inside the WebView.
                findViewById<TextView>(R.id.tv_title)?.text = title
            }
        }
    }

    /**
     * 配置 WebView 设置
     */
    private fun configureSettings() {
        findViewById<WebView>(R.id.wv_web)?.settings?.apply {
            useWideViewPort = true
            allowFileAccess = true
            domStorageEnabled = true//本地存储
            databaseEnabled = true  //数据库
            builtInZoomControls = true //支持缩放
            setSupportZoom(true)
            // Appends a fixed marker to the default user agent, which pages can read to tell they
            // run inside this app.
            userAgentString += "shopApp+litchiMarket+1.4.0"
        }
    }

    /**
     * 设置 WebViewClient 并处理页面事件
     */
    private fun setupWebViewClient() {
        findViewById<WebView>(R.id.wv_web)?.webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    view?.apply {
                        // For example, on the first page there is no history and back already
                        // closes, so the button stays hidden; after one link it appears.
                        if (canGoBack()) {
                            this@SystemWebActivity.findViewById<ImageView>(R.id.iv_close)?.visibility = View.VISIBLE
                        } else {
                            this@SystemWebActivity.findViewById<ImageView>(R.id.iv_close)?.visibility = View.GONE
                        }
                    }
                }
            }

    }
}
