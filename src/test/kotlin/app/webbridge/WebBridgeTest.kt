/*
 * Tests WebActivity and WebFragment under Robolectric by calling the jstv_android bridge object
 * directly and reading back the JavaScript the app loads in reply. Each test opens the activity on
 * a fixed page URL and wraps the fragment's WebView in a Page. Page.reply waits for the next
 * javascript: URL, strips the callback wrapper and resets the view to about:blank, so one answer
 * is never read twice. A class-level gateway server backs the network calls, while uploads go to
 * their own JDK HttpServer. EventBus events, SpUtils values, granted permissions and
 * PictureSelector results drive the other paths.
 */
package app.webbridge

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.sun.net.httpserver.HttpServer
import com.valrinex.litchi.lib.base.module.provider.IWebProvider
import network.GatewaySetting
import java.io.File
import java.net.InetSocketAddress
import org.junit.AfterClass
import org.junit.BeforeClass
import stubs.gateway.GatewayServer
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

    companion object {
        /**
         * One server for the class; the property is set before any test opens a page.
         */
        private lateinit var server: GatewayServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = GatewayServer.start(0)
            System.setProperty(GatewaySetting.PROPERTY, server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            System.clearProperty(GatewaySetting.PROPERTY)
            server.stop()
        }
    }

    /**
     * Read per test instance, so each test gets its own Application.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Never fetched, because ShadowWebView only records the URLs it is given.
     */
    private val pageUrl = "http://127.0.0.1:9/web/goods?id=1"

    private class Page(val activity: WebActivity, val view: android.webkit.WebView) {
        /**
         * ShadowWebView records loadUrl calls and the JavaScript interfaces registered on the
         * view.
         */
        val web: ShadowWebView = shadowOf(view)
        /**
         * A getter, so every call reads the interface registered now; the cast fails if another
         * type sits under that name.
         */
        val bridge get() = web.getJavascriptInterface("jstv_android") as WebJsBridge

        /** The reply the page got last: the JSON of javascript:method('', json), waiting up to 20 s for one. */
        fun reply(method: String = "appCallback"): String {
            val deadline = System.currentTimeMillis() + 20_000
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                // The loop ends on a javascript: URL or at the deadline; after a timeout the
                // assertion below fails, showing the last URL.
                if (web.lastLoadedUrl.startsWith("javascript:") || System.currentTimeMillis() > deadline) break
                Thread.sleep(20)
            }
            val url = web.lastLoadedUrl
            // Resets lastLoadedUrl, so the next reply() waits for a new answer instead of
            // rereading this one.
            view.loadUrl("about:blank")
            val prefix = "javascript:$method('', "
            assertTrue(url, url.startsWith(prefix))
            // For "javascript:appCallback('', {"a":1})" it returns {"a":1}.
            return url.removePrefix(prefix).removeSuffix(")")
        }
    }

    private fun open(): Page {
        // The url extra is the page WebActivity loads.
        val intent = Intent(app, WebActivity::class.java).putExtra("url", pageUrl)
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        // single() fails unless the activity holds exactly one WebFragment.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<WebFragment>().single()
        return Page(activity, fragment.webView!!.view as android.webkit.WebView)
    }

    /** PictureSelector ignores a second open within 800 ms (a double tap); tests open it back to back. */
    private fun forgetLastGalleryOpen() {
        // The static field is reset by reflection, so the next open is not taken for a double tap.
        Class.forName("com.luck.picture.lib.tools.DoubleUtils").getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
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
        // Without a stored token, the accessToken key is still present.
        assertEquals("", JSONObject(page.reply()).getJSONObject("custInfo").getString("accessToken"))

        SpUtils.putSync(app, "access_token", "T-1")
        // Stored as an Int and read back with getInt.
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
        // Before anything is saved, the bridge still answers with a region.
        assertEquals("南京市", JSONObject(page.reply()).getString("city"))

        page.bridge.setDefaultAddress("""{"province":"广西壮族自治区","city":"梧州市","district":"苍梧县","street":"","consignee":"A"}""")
        page.bridge.getDefaultAddress()
        val region = JSONObject(page.reply())
        assertEquals("梧州市", region.getString("city"))
        // An address without recivSeq is kept only as a region, so consignee is not read back.
        assertFalse(region.has("consignee"))

        page.bridge.setDefaultAddress("""{"recivSeq":3,"province":"广西壮族自治区","city":"梧州市","district":"苍梧县","street":"","consignee":"A"}""")
        page.bridge.getDefaultAddress()
        // With recivSeq the whole address comes back, consignee included.
        assertEquals("A", JSONObject(page.reply()).getString("consignee"))
    }

    @Test
    fun requestPrivacyReportsDeniedPermissionAsZero() {
        val page = open()
        page.bridge.requestPrivacy("""{"type":"camera"}""")
        // No camera permission is granted in this test, so the bridge reports state "0".
        assertEquals("0", JSONObject(page.reply()).getString("state"))
    }

    @Test
    fun alipayPaymentIsReportedUnpaid() {
        val page = open()
        page.bridge.jsbcPay("""{"type":"1","orderInfo":{"alipayInfo":"app_id=1&biz_content=%7B%7D&sign=x"}}""")
        // The Alipay order is answered through appFailCallback with an empty argument.
        assertEquals("", page.reply("appFailCallback"))
    }

    @Test
    fun logoutFinishClearsSessionAndClosesPage() {
        val page = open()
        SpUtils.putSync(app, "access_token", "T-2")
        val events = mutableListOf<Int>()
        // An anonymous subscriber collects the code of every MessageEvent posted while it is
        // registered.
        val listener = object {
            @Subscribe fun on(event: MessageEvent<Any>) { events.add(event.code) }
        }
        EventBus.getDefault().register(listener)
        // Unregistered in finally, so the listener never outlives this test even if logoutFinish
        // throws.
        try {
            page.bridge.logoutFinish("{}")
        } finally {
            EventBus.getDefault().unregister(listener)
        }
        assertFalse(AccessTokenStore.instance.isLoggedIn())
        // Exactly one event, code 1000, is posted during logoutFinish.
        assertEquals(listOf(1000), events)
        assertTrue(page.activity.isFinishing)
    }

    @Test
    fun webTabProviderGivesWebFragment() {
        // Navigating to the provider path returns the IWebProvider instance instead of starting an
        // activity.
        val provider = ARouter.getInstance().build("/web/fragment").navigation() as IWebProvider
        assertTrue(provider.getWebFragment() is WebFragment)
    }

    @Test
    fun loginReturnAnswersUserInfoAndCancelFails() {
        val page = open()
        SpUtils.putSync(app, "access_token", "T-3")
        // Event 7000 answers through appCallback with the user info, reading the token stored just
        // before; 7001 answers through appFailCallback.
        EventBus.getDefault().post(MessageEvent<Any>(7000))
        assertEquals("T-3", JSONObject(page.reply()).getJSONObject("custInfo").getString("accessToken"))
        EventBus.getDefault().post(MessageEvent<Any>(7001))
        assertEquals("", page.reply("appFailCallback"))
    }

    @Test
    fun copyAndVersionCheck() {
        val page = open()
        page.bridge.copy("""{"text":"ABC"}""")
        // The answer is a quoted JavaScript string, not JSON.
        assertEquals("'成功'", page.reply())
        assertEquals("ABC", (app.getSystemService(ClipboardManager::class.java)).primaryClip!!.getItemAt(0).text)

        page.bridge.checkAppVersion()
        // A JavaScript object literal with an unquoted key, compared as text.
        assertEquals("{isNew: 0}", page.reply())
    }

    @Test
    fun uploadFilePostsMultipartAndAnswersWithTheRequest() {
        var received = ""
        // Port 0 takes a free port; the handler keeps the raw request body for the assertions.
        val upload = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        upload.createContext("/up") { ex ->
            received = ex.requestBody.readBytes().decodeToString()
            // The declared length 2 matches the two bytes of "ok".
            ex.sendResponseHeaders(200, 2); ex.responseBody.use { it.write("ok".toByteArray()) }
        }
        upload.start()
        try {
            val page = open()
            // Picked media come to the page as https://androidvideo + path and https://androidimg + path.
            for ((prefix, name) in listOf("https://androidvideo" to "v.mp4", "https://androidimg" to "i.jpg")) {
                val file = File(app.cacheDir, name).apply { writeText("BYTES-OF-$name") }
                // formData is itself a JSON string nested inside the request JSON.
                val json = """{"filePath":"$prefix${file.path}","url":"http://127.0.0.1:${upload.address.port}/up","name":"file","formData":"{\"k\":\"v\"}"}"""
                page.bridge.uploadFile(json)
                // The page gets back exactly the JSON it sent.
                assertEquals(json, page.reply())
                // The multipart body must hold both the file's bytes and the form field k.
                assertTrue(received, received.contains("BYTES-OF-$name") && received.contains("name=\"k\""))
            }
        } finally {
            upload.stop(0)
        }
    }

    @Test
    fun chooseMediaOpensGalleryOnceGrantedAndCancelOrAFailedVideoFails() {
        // Granted before opening, so chooseMedia goes straight to the gallery without a permission
        // dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val page = open()
        // Reset before every open, because the opens here run back to back.
        forgetLastGalleryOpen()
        page.bridge.chooseMedia("{}")
        shadowOf(Looper.getMainLooper()).idle()
        // chooseMedia starts the gallery for a result.
        val started = shadowOf(page.activity).nextStartedActivityForResult
        assertTrue(started.intent.component!!.className, started.intent.component!!.className.startsWith("com.luck.picture.lib."))
        // A cancelled result answers through appFailCallback.
        shadowOf(page.activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        assertEquals("", page.reply("appFailCallback"))

        // A video without width, height and bitrate metadata, so its compression fails.
        forgetLastGalleryOpen()
        page.bridge.chooseMedia("{}")
        shadowOf(Looper.getMainLooper()).idle()
        val again = shadowOf(page.activity).nextStartedActivityForResult
        // A LocalMedia with a video MIME type whose real path is a plain text file.
        val video = LocalMedia().apply {
            mimeType = "video/mp4"
            realPath = File(app.cacheDir, "picked.mp4").apply { writeText("no metadata") }.path
        }
        // The selection goes under PictureSelector's own result extra.
        val data = Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, arrayListOf(video))
        shadowOf(page.activity).receiveResult(again.intent, Activity.RESULT_OK, data)
        assertEquals("", page.reply("appFailCallback"))
    }

    @Test
    fun pageOutlivesViewAndActivityRecreation() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val controller = Robolectric.buildActivity(WebActivity::class.java, Intent(app, WebActivity::class.java).putExtra("url", pageUrl)).setup()
        val fm = controller.get().supportFragmentManager
        val web = fm.fragments.filterIsInstance<WebFragment>().single()
        // The view comes back (as from the back stack) and still answers login returns.
        fm.beginTransaction().detach(web).commitNow()
        fm.beginTransaction().attach(web).commitNow()
        // The view is read again after attach, because the old one was destroyed.
        val page = Page(controller.get(), web.webView!!.view as android.webkit.WebView)
        EventBus.getDefault().post(MessageEvent<Any>(7001))
        assertEquals("", page.reply("appFailCallback"))

        // The activity is re-created while the gallery's host fragment is attached.
        forgetLastGalleryOpen()
        page.bridge.chooseMedia("{}")
        shadowOf(Looper.getMainLooper()).idle()
        controller.recreate()
        // After recreation the fragment manager still holds a PictureSelectorFragment.
        assertTrue(controller.get().supportFragmentManager.fragments.any { it is app.common.PictureSelectorFragment })
    }

    @Test
    fun chooseMediaAsksStoragePermissionWithRationaleFirst() {
        val page = open()
        forgetLastGalleryOpen()
        page.bridge.chooseMedia("{}")
        shadowOf(Looper.getMainLooper()).idle()
        val fm = page.activity.supportFragmentManager
        // Exactly one PermissionDialog must be showing.
        val dialog = fm.fragments.filterIsInstance<permission.ui.PermissionDialog>().single()
        assertEquals("需要存储权限以选择图片或视频",
            dialog.requireView().findViewById<android.widget.TextView>(com.valrinex.litchi.lib.permission.R.id.tv_title).text.toString())
        val asked = shadowOf(page.activity).lastRequestedPermission
        // The permissions are requested in this order: video first, then images.
        assertEquals(listOf(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES), asked.requestedPermissions.toList())

        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        // IntArray(2) holds two zeros, which is PERMISSION_GRANTED for both permissions.
        page.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(2))
        shadowOf(Looper.getMainLooper()).idle()
        // Once both are granted, the dialog is gone and the gallery is started.
        assertTrue(fm.fragments.none { it is permission.ui.PermissionDialog })
        assertTrue(shadowOf(page.activity).nextStartedActivityForResult.intent.component!!.className.startsWith("com.luck.picture.lib."))
    }
}
