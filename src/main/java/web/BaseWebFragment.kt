/*
 * A fragment that creates a WebView in code, fills the whole container, and loads the URL from its
 * arguments. onViewCreated calls setupWebSettings before loading, so settings added by a subclass
 * apply to the first page. The view exists only between onCreateView and onDestroyView. It is
 * destroyed there, and goBack and webView report nothing once it is gone.
 */
package web

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * Hosts one X5 WebView (the system WebView while no X5 core is loaded) and loads the URL given in the
 * "web_url" argument. Subclasses add to the settings in setupWebSettings, which runs before the load.
 */
open class BaseWebFragment : Fragment() {

    /**
     * Null before onCreateView and again after onDestroyView, so callers must handle a missing
     * view.
     */
    var webView: WebView? = null
        private set

    /**
     * Empty when the fragment has no arguments or no KEY_URL entry; onViewCreated then loads
     * nothing.
     */
    val url: String
        get() = arguments?.getString(KEY_URL) ?: ""

    fun requireWebContext(): Context = requireContext()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = WebView(requireContext())
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        webView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Settings must be applied before loadUrl to affect the first page.
        setupWebSettings()
        if (url.isNotEmpty()) webView?.loadUrl(url)
    }

    open fun setupWebSettings() {
        webView?.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.userAgentString = settings.userAgentString + "shopApp+litchiMarket+1.4.0"
            webViewClient = WebViewClient()
            webChromeClient = WebChromeClient()
        }
    }

    /** Steps back in the page history; false when there is none. */
    fun goBack(): Boolean {
        // False with no view or no history, so the caller can handle the back press itself.
        val view = webView ?: return false
        if (!view.canGoBack()) return false
        view.goBack()
        return true
    }

    override fun onDestroyView() {
        // The view is destroyed and the field cleared before the fragment view goes away, so no
        // destroyed WebView stays reachable.
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Argument key that the url property reads.
         */
        const val KEY_URL = "web_url"
    }
}
