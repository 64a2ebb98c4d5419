package app.webbridge

import android.content.Intent
import android.os.Looper
import app.message.MessageEvent
import app.router.AccessTokenStore
import com.valrinex.litchi.lib.common.utils.SpUtils
import com.valrinex.litchi.module.web.WebActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

/** The web container and the calls a page makes on window.jstv_android, answered through WebCallDispatcher. */
@RunWith(RobolectricTestRunner::class)
class WebBridgeTest {

    private val app = RuntimeEnvironment.getApplication()
    private val pageUrl = "http://127.0.0.1:9/web/goods?id=1"

    private class Page(val activity: WebActivity, val web: ShadowWebView) {
        val bridge get() = web.getJavascriptInterface("jstv_android") as WebJsBridge

        /** The reply the page got last: the JSON of javascript:method('', json). */
        fun reply(method: String = "appCallback"): String {
            shadowOf(Looper.getMainLooper()).idle()
            val url = web.lastLoadedUrl
            val prefix = "javascript:$method('', "
            assertTrue(url, url.startsWith(prefix))
            return url.removePrefix(prefix).removeSuffix(")")
        }
    }

    private fun open(): Page {
        val intent = Intent(app, WebActivity::class.java).putExtra("url", pageUrl)
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<WebFragment>().single()
        return Page(activity, shadowOf(fragment.webView!!.view as android.webkit.WebView))
    }

    @Test
    fun webActivityLoadsUrlWithBridge() {
        val page = open()
        assertEquals(pageUrl, page.web.lastLoadedUrl)
        assertTrue(page.web.getJavascriptInterface("jstv_android") is WebJsBridge)
    }

    @Test
    fun getUserInfoAnswersTokenWhenLoggedInAndEmptyWhenNot() {
        val page = open()
        page.bridge.getUserInfo()
        assertEquals("", JSONObject(page.reply()).getJSONObject("custInfo").getString("accessToken"))

        SpUtils.putSync(app, "access_token", "T-1")
        SpUtils.putSync(app, "expires_in", 7200)
        page.bridge.getUserInfo()
        val answer = JSONObject(page.reply())
        assertEquals("T-1", answer.getJSONObject("custInfo").getString("accessToken"))
        assertEquals(7200, answer.getJSONObject("custInfo").getInt("expiresIn"))
        assertEquals("40", answer.getJSONObject("systemInfo").getString("platform"))
    }

    @Test
    fun defaultAddressReadBackFullOnlyForSavedAddress() {
        val page = open()
        page.bridge.getDefaultAddress()
        assertEquals("南京市", JSONObject(page.reply()).getString("city"))

        page.bridge.setDefaultAddress("""{"province":"广西壮族自治区","city":"梧州市","district":"苍梧县","street":"","consignee":"A"}""")
        page.bridge.getDefaultAddress()
        val region = JSONObject(page.reply())
        assertEquals("梧州市", region.getString("city"))
        assertFalse(region.has("consignee"))

        page.bridge.setDefaultAddress("""{"recivSeq":3,"province":"广西壮族自治区","city":"梧州市","district":"苍梧县","street":"","consignee":"A"}""")
        page.bridge.getDefaultAddress()
        assertEquals("A", JSONObject(page.reply()).getString("consignee"))
    }

    @Test
    fun requestPrivacyReportsDeniedPermissionAsZero() {
        val page = open()
        page.bridge.requestPrivacy("""{"type":"camera"}""")
        assertEquals("0", JSONObject(page.reply()).getString("state"))
    }

    @Test
    fun alipayPaymentIsReportedUnpaid() {
        val page = open()
        page.bridge.jsbcPay("""{"type":"1","orderInfo":{"alipayInfo":"app_id=1&biz_content=%7B%7D&sign=x"}}""")
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (page.web.lastLoadedUrl.startsWith("javascript:")) break
            Thread.sleep(20)
        }
        assertEquals("", page.reply("appFailCallback"))
    }

    @Test
    fun logoutFinishClearsSessionAndClosesPage() {
        val page = open()
        SpUtils.putSync(app, "access_token", "T-2")
        val events = mutableListOf<Int>()
        val listener = object {
            @Subscribe fun on(event: MessageEvent<Any>) { events.add(event.code) }
        }
        EventBus.getDefault().register(listener)
        try {
            page.bridge.logoutFinish("{}")
        } finally {
            EventBus.getDefault().unregister(listener)
        }
        assertFalse(AccessTokenStore.instance.isLoggedIn())
        assertEquals(listOf(1000), events)
        assertTrue(page.activity.isFinishing)
    }
}
