/*
 * Runs MainActivity in Robolectric against a GatewayServer started on a free port, whose base url
 * reaches the app through a system property. Tests seed the server over plain HTTP with post and
 * log users in through its SMS endpoints. They then start the activity and poll with waitUntil,
 * which idles the main looper so that callbacks posted by background calls run. ARouter's context
 * is repointed before each test, so routed starts land in this test's Application, where
 * startedActivity collects them. Every test leaves its controller for close to tear down, and
 * tests that change the token, the config or the gateway put them back.
 */
package com.valrinex.litchi.module.main.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.main.ui.MainMaskDialog
import app.message.MessageEvent
import app.classify.MineFragment
import app.router.AccessTokenStore
import app.router.AppConfig
import com.valrinex.litchi.lib.base.module.ModuleApplication
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonParser
import com.valrinex.litchi.lib.base.BaseApplication
import com.valrinex.litchi.lib.base.module.addressselector.provider.AddressSelectorProvider
import com.valrinex.litchi.lib.common.utils.SpUtils
import com.valrinex.litchi.lib.common.widget.FloatView
import com.valrinex.litchi.lib.common.widget.TabBarView
import androidx.lifecycle.ViewModelProvider
import com.valrinex.litchi.module.main.R
import com.valrinex.litchi.module.main.viewmodel.MainViewModel
import com.valrinex.litchi.module.main.provider.CartProvider
import com.valrinex.litchi.module.main.provider.ClassifyProvider
import com.valrinex.litchi.module.main.provider.HomeProvider
import com.valrinex.litchi.module.main.provider.MineProvider
import com.valrinex.litchi.module.user.activity.LoginActivity
import com.valrinex.litchi.module.web.WebActivity
import network.GatewaySetting
import network.HttpConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubs.gateway.GatewayServer
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** Jobs 7 and 8 from MainActivity against the stand-in gateway. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * One server serves the whole class: it starts before the first test and stops after the last.
     */
    companion object {
        private lateinit var server: GatewayServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // Port 0 lets the system pick a free port, and baseUrl then carries the real one.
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
     * Kept so close can drive the activity through pause, stop and destroy. It is null when a test
     * built no activity or has already torn its activity down.
     */
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun waitForGateway() {
        // ARouter keeps the Application of its first init; routes start activities from this test's.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, RuntimeEnvironment.getApplication())
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 10 ms, for at most 10 s, until HttpConfig reports this server's base url. On
        // timeout it carries on without failing.
        while (HttpConfig.current?.baseUrl != server.baseUrl() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        post("/test/reset", "{}")
    }

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
    }

    /**
     * Sends a JSON POST to the server's host url and returns the response body as text. When a
     * token is given, it goes in the Authorization header as is. Each call builds a new client
     * with a 10 s read timeout.
     */
    private fun post(path: String, json: String, token: String? = null): String {
        val request = Request.Builder().url(server.hostUrl() + path)
            .post(json.toRequestBody("application/json".toMediaType()))
            .apply { token?.let { header("Authorization", it) } }.build()
        return OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build()
            .newCall(request).execute().use { it.body!!.string() }
    }

    private fun login(phone: String): String {
        // The SMS login takes two calls. sendSms returns an smsId. The code the server recorded
        // for the phone is then read back from its shop, and validSms with both values returns the
        // access token.
        val smsId = JsonParser.parseString(post("/app/account/sendSms", """{"phone":"$phone","smsType":"10","smsSendType":"10"}"""))
            .asJsonObject["data"].asJsonObject["smsId"].asString
        val code = server.shop().lastSms(phone)["code"].asString
        return JsonParser.parseString(post("/app/account/validSms", """{"phone":"$phone","smsId":"$smsId","inputCode":"$code","smsType":"10"}"""))
            .asJsonObject["data"].asJsonObject["accessToken"].asString
    }

    /**
     * Builds and sets up MainActivity, adding routePath as an extra only when one is given, and
     * keeps the controller for close.
     */
    private fun start(routePath: String? = null): MainActivity {
        val intent = Intent(BaseApplication.appContext, MainActivity::class.java)
        routePath?.let { intent.putExtra("routePath", it) }
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        return controller!!.get()
    }

    /**
     * Checks the condition before each wait, so a condition that already holds returns at once.
     * Otherwise it sleeps 20 ms and idles the main looper, and it fails after 10 s.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Routes pass the interceptors on ARouter's pool, then start on the main thread. */
    private fun startedActivity(): Intent {
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so each started activity is seen only
        // once.
        waitUntil("a started activity") { started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; started != null }
        return started!!
    }

    private fun MainActivity.tabBar() = findViewById<TabBarView>(R.id.tab_bar)

    @Test
    fun serverTabsBuildTheBarInTheirOrderAndTapsAndBackSwitchTabs() {
        // Classify first: the server's first tab is the default route, the built-in tabs would start on home.
        // An entry of an unknown link before it adds no tab.
        post("/test/seed", """{"bottomList":[
            {"background":"#FAFAFA","defaultIcon":"${server.hostUrl()}/img/h_48x48.png","selectIcon":"${server.hostUrl()}/img/h1_48x48.png","linkNo":"99","linkType":"30"},
            {"background":"#FAFAFA","defaultIcon":"${server.hostUrl()}/img/c_48x48.png","selectIcon":"${server.hostUrl()}/img/c1_48x48.png","linkNo":"11","linkType":"30"},
            {"background":"#FAFAFA","defaultIcon":"${server.hostUrl()}/img/h_48x48.png","selectIcon":"${server.hostUrl()}/img/h1_48x48.png","linkNo":"10","linkType":"30"},
            {"background":"#FAFAFA","defaultIcon":"${server.hostUrl()}/img/t_48x48.png","selectIcon":"${server.hostUrl()}/img/t1_48x48.png","linkNo":"13","linkType":"30"},
            {"background":"#FAFAFA","defaultIcon":"${server.hostUrl()}/img/m_48x48.png","selectIcon":"${server.hostUrl()}/img/m1_48x48.png","linkNo":"12","linkType":"30"}]}""")
        val activity = start()
        val bar = activity.tabBar()
        waitUntil("the server's tabs") { bar.selectedId.isNotEmpty() }
        // Five entries minus the one with the unknown linkNo 99 leave four tabs. Classify, the
        // first known entry, becomes both the current and the default route.
        assertEquals(4, bar.childCount)
        assertEquals("/main/classify", activity.currentRoute)
        assertEquals("/main/classify", activity.defaultRoute)

        bar.getItemView("/main/mine")!!.performClick()
        // Idling runs the posted tab switch before the checks. Mine is then shown and classify is
        // hidden, not removed, and both stay findable by their tags.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("/main/mine", activity.currentRoute)
        assertEquals("/main/mine", bar.selectedId)
        val fm = activity.supportFragmentManager
        assertTrue(fm.findFragmentByTag("MINE")!!.isVisible)
        assertTrue(fm.findFragmentByTag("CLASSIFY")!!.isHidden)

        // Logged out, the cart tab asks for login and the previous tab comes back after 500 ms.
        bar.getItemView("/main/cart")!!.performClick()
        // Because no token is stored, tapping cart starts LoginActivity instead of switching tabs.
        assertEquals(LoginActivity::class.java.name, startedActivity().component?.className)
        // Idling 600 ms of looper time passes the 500 ms delay, after which the previous tab is
        // selected again.
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS)
        assertEquals("/main/mine", activity.currentRoute)
        assertEquals("/main/mine", bar.selectedId)

        // Back returns to the default tab, then asks for a second press.
        activity.onBackPressed()
        assertEquals("/main/classify", activity.currentRoute)
        activity.onBackPressed()
        assertEquals(activity.getString(R.string.exit_app_tips), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theSelectedTabKeepsItsSelectedIconWhenTheDefaultOneAnswersLater() {
        // Home's default icon (wide) is answered only after its selected icon (tall) has been drawn.
        val drawn = CountDownLatch(1)
        val answered = CountDownLatch(1)
        // A local icon server on a free port. Its cached thread pool lets a held default.png
        // request wait without blocking the selected.png request.
        val icons = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        icons.executor = Executors.newCachedThreadPool()
        // default.png waits until the test has seen the selected icon drawn, or for 10 s, and is
        // answered with a wide 20x10 image. Every other path gets a tall 10x20 image. Both images
        // are fetched from the gateway's /img path.
        icons.createContext("/") { ex ->
            if (ex.requestURI.path == "/default.png") drawn.await(10, TimeUnit.SECONDS)
            val size = if (ex.requestURI.path == "/default.png") "20x10" else "10x20"
            val bytes = OkHttpClient().newCall(Request.Builder().url(server.hostUrl() + "/img/h_$size.png").build()).execute().use { it.body!!.bytes() }
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
            // The latch is counted down only after the late body has been written, so the test
            // knows the app can have received it.
            if (ex.requestURI.path == "/default.png") answered.countDown()
        }
        icons.start()
        try {
            val host = "http://127.0.0.1:${icons.address.port}"
            post("/test/seed", """{"bottomList":[
                {"background":"#FAFAFA","defaultIcon":"$host/default.png","selectIcon":"$host/selected.png","linkNo":"10","linkType":"30"},
                {"background":"#FAFAFA","defaultIcon":"${server.hostUrl()}/img/c_48x48.png","selectIcon":"${server.hostUrl()}/img/c1_48x48.png","linkNo":"11","linkType":"30"},
                {"background":"#FAFAFA","defaultIcon":"${server.hostUrl()}/img/t_48x48.png","selectIcon":"${server.hostUrl()}/img/t1_48x48.png","linkNo":"13","linkType":"30"},
                {"background":"#FAFAFA","defaultIcon":"${server.hostUrl()}/img/m_48x48.png","selectIcon":"${server.hostUrl()}/img/m1_48x48.png","linkNo":"12","linkType":"30"}]}""")
            val activity = start()
            waitUntil("the tabs") { activity.tabBar().selectedId.isNotEmpty() }
            val icon = activity.tabBar().getItemView("/main/home")!!.findViewById<ImageView>(R.id.iv_tab_icon)
            waitUntil("the selected icon") { icon.drawable != null }
            // A drawable taller than it is wide shows that the selected icon is the one displayed.
            assertTrue(icon.drawable.intrinsicHeight > icon.drawable.intrinsicWidth)
            drawn.countDown()
            assertTrue(answered.await(10, TimeUnit.SECONDS))
            // Gives the app time to handle the late default icon before the looper is idled. The
            // icon must still be the tall one afterwards.
            Thread.sleep(500)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(icon.drawable.intrinsicHeight > icon.drawable.intrinsicWidth)
        } finally {
            // Counting the latch down again frees a handler that is still waiting if the test
            // failed early, so stop(0) is not held up by it.
            drawn.countDown()
            icons.stop(0)
        }
    }

    @Test
    fun mainRouteOpensMainActivityWithItsProvidersOnTheRoutePathTab() {
        // Navigates by route. The intent it records is replayed into a controller, because
        // Robolectric only records started activities and does not create them.
        ARouter.getInstance().build("/main/main").withString("routePath", "/main/mine").navigation()
        val intent = startedActivity()
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val activity = controller!!.get()
        // Each provider field must hold the module's own provider type once the activity is
        // created.
        assertTrue(activity.homeProvider is HomeProvider)
        assertTrue(activity.classifyProvider is ClassifyProvider)
        assertTrue(activity.cartProvider is CartProvider)
        assertTrue(activity.mineProvider is MineProvider)
        assertTrue(activity.addressSelectorProvider is AddressSelectorProvider)
        assertNull(activity.toolbar)
        waitUntil("the tabs") { activity.tabBar().selectedId.isNotEmpty() }
        assertEquals("/main/mine", activity.currentRoute)
        // routePath only picks the tab shown first; the default route stays home.
        assertEquals("/main/home", activity.defaultRoute)
        // Idling commits the pending fragment transaction, so MINE can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("MINE") is MineFragment)
    }

    @Test
    fun cartBadgeShowsTheServerCountAgainOnEvent1000() {
        val token = login("13800000001")
        // putSync writes the token before start, so the activity starts logged in.
        SpUtils.putSync(BaseApplication.appContext, "access_token", token)
        val activity = start()
        waitUntil("the tabs") { activity.tabBar().selectedId.isNotEmpty() }
        val badge = activity.tabBar().getItemView("/main/cart")!!.findViewById<TextView>(R.id.tv_tab_badge)
        post("/test/cartAdd", """{"skuNo":"S011","qty":3}""", token)
        // The expected count is taken from the server's cart/qty answer rather than from the
        // quantity added. Event code 1000 then makes the badge take the count again.
        val qty = JsonParser.parseString(post("/app/cart/qty", "{}", token)).asJsonObject["data"].asString
        EventBus.getDefault().post(MessageEvent<String>(1000))
        waitUntil("badge $qty") { badge.visibility == View.VISIBLE && badge.text == qty }
        // Logged out the count is "0", which hides the badge.
        SpUtils.remove(BaseApplication.appContext, "access_token")
        EventBus.getDefault().post(MessageEvent<String>(1000))
        waitUntil("no badge") { badge.visibility == View.GONE }
    }

    @Test
    fun cartBadgeShowsWhenTheCountArrivesBeforeTheTabs() {
        val token = login("13800000002")
        post("/test/cartAdd", """{"skuNo":"S011","qty":2}""", token)
        post("/test/cartAdd", """{"skuNo":"S041","qty":3}""", token)
        val qty = JsonParser.parseString(post("/app/cart/qty", "{}", token)).asJsonObject["data"].asString
        SpUtils.putSync(BaseApplication.appContext, "access_token", token)
        // The app goes through a forwarder that holds mall/bottomList back until cart/qty has been handled.
        val release = CountDownLatch(1)
        // A forwarder on a free port. Its handler holds back any request whose path ends in
        // mall/bottomList until release is counted down, or for 10 s, and forwards everything else
        // at once.
        val forwarder = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val client = OkHttpClient()
        forwarder.executor = Executors.newCachedThreadPool()
        forwarder.createContext("/") { ex ->
            if (ex.requestURI.path.endsWith("mall/bottomList")) release.await(10, TimeUnit.SECONDS)
            // The body is copied as is with its content type, and requestURI keeps both path and
            // query, so the gateway receives the same call.
            val body = ex.requestBody.readBytes().toRequestBody(ex.requestHeaders.getFirst("Content-Type")?.toMediaType())
            val request = Request.Builder().url(server.hostUrl() + ex.requestURI).post(body).apply {
                // Host and Content-Length are skipped because OkHttp sets them for the new
                // request. Every other header, such as Authorization, is copied value by value.
                ex.requestHeaders.forEach { (k, v) -> if (k.lowercase() !in setOf("host", "content-length")) v.forEach { addHeader(k, it) } }
            }.build()
            client.newCall(request).execute().use { response ->
                val bytes = response.body!!.bytes()
                // The gateway's status code and body are passed back unchanged.
                ex.sendResponseHeaders(response.code, bytes.size.toLong())
                ex.responseBody.use { it.write(bytes) }
            }
        }
        forwarder.start()
        // Points the app's gateway at the forwarder under the same /app/ path. The initGateway
        // call that follows makes the app read the property again.
        System.setProperty(GatewaySetting.PROPERTY, "http://127.0.0.1:${forwarder.address.port}/app/")
        try {
            (RuntimeEnvironment.getApplication() as ModuleApplication).initGateway()
            val activity = start()
            // The count has arrived while the tab bar, still waiting for bottomList, has no
            // selection. The badge therefore has to be applied when the tabs are built later.
            waitUntil("the count") { ViewModelProvider(activity)[MainViewModel::class.java].cartQtyLive.value != null }
            assertTrue(activity.tabBar().selectedId.isEmpty())
            release.countDown()
            waitUntil("the tabs") { activity.tabBar().selectedId.isNotEmpty() }
            val badge = activity.tabBar().getItemView("/main/cart")!!.findViewById<TextView>(R.id.tv_tab_badge)
            assertEquals(View.VISIBLE, badge.visibility)
            assertEquals(qty, badge.text.toString())
        } finally {
            // Puts everything back even on failure: it frees any held request, points the app at
            // the shared server again, stops the forwarder and removes the token.
            release.countDown()
            System.setProperty(GatewaySetting.PROPERTY, server.baseUrl())
            (RuntimeEnvironment.getApplication() as ModuleApplication).initGateway()
            forwarder.stop(0)
            SpUtils.remove(BaseApplication.appContext, "access_token")
        }
    }

    @Test
    fun mineShowsTheUserAfterLoginAndTheLoggedOutStateAfterLogout() {
        val activity = start("/main/mine")
        waitUntil("the mine tab") { activity.supportFragmentManager.findFragmentByTag("MINE")?.view != null }
        val mine = activity.supportFragmentManager.findFragmentByTag("MINE") as MineFragment
        // Reads the name view's current text each time it is called.
        fun name() = mine.requireView().findViewById<TextView>(R.id.tv_customer_name).text.toString()
        waitUntil("the logged-out mine page") { name() == activity.getString(R.string.mine_no_login_name) }

        // The login page opens above Main and closes after an SMS login.
        controller!!.pause().stop()
        SpUtils.putSync(BaseApplication.appContext, "access_token", login("13900000009"))
        controller!!.restart().resume()
        waitUntil("the user's name") { name() == "用户0009" }
        waitUntil("the order badge") { mine.requireView().findViewById<TextView>(R.id.tv_order_pay_badge).text.toString() == "2" }

        // A web page logs out; back on Main the user switches tabs and returns to mine.
        AccessTokenStore.instance.logout()
        // After logout in the token store, switching away from mine and back makes the page show
        // the logged-out name and hide the order badge.
        activity.tabBar().getItemView("/main/classify")!!.performClick()
        activity.tabBar().getItemView("/main/mine")!!.performClick()
        waitUntil("the logged-out mine page again") { name() == activity.getString(R.string.mine_no_login_name) }
        assertEquals(View.GONE, mine.requireView().findViewById<TextView>(R.id.tv_order_pay_badge).visibility)
    }

    @Test
    fun mineFloatShowsAndItsSecondTapFollowsTheLink() {
        // cachedConfig supplies EVENT_URL. The float's link opens as that url with ?id=C1.
        AppConfig.cachedConfig = mapOf("EVENT_URL" to server.hostUrl() + "/web/event")
        val activity = start("/main/mine")
        val float = activity.findViewById<FloatView>(R.id.fv_float)
        waitUntil("the mine float") { float.visibility == View.VISIBLE && float.drawable != null }
        // The first tap only expands the float; the second one opens the link.
        float.performClick()
        waitUntil("the open icon") { float.isExpanded() }
        float.performClick()
        val started = startedActivity()
        assertEquals(WebActivity::class.java.name, started.component?.className)
        assertEquals(server.hostUrl() + "/web/event?id=C1", started.getStringExtra("url"))
        // Cleared here so later tests start without this config.
        AppConfig.cachedConfig = null
        // The float's collapse, due 5 s after the tap, does not run once the screen is gone.
        controller!!.pause().stop().destroy()
        controller = null
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS)
    }

    @Test
    fun homeFeedAsksForTheMaskOnceAndItsTapFollowsTheLink() {
        AppConfig.cachedConfig = mapOf("EVENT_URL" to server.hostUrl() + "/web/event")
        // With is_show_mask true the mask may show. Once it has shown, the flag is stored as
        // false.
        SpUtils.putSync(BaseApplication.appContext, "is_show_mask", true)
        val activity = start()
        val fm = activity.supportFragmentManager
        // Waits until the dialog's image has a click listener, which marks the mask content as
        // bound.
        waitUntil("the mask") { (fm.findFragmentByTag("MainMaskDialog") as? MainMaskDialog)?.view?.findViewById<ImageView>(R.id.iv_img)?.hasOnClickListeners() == true }
        assertEquals(false, SpUtils.get(BaseApplication.appContext, "is_show_mask", true))
        // The neighbouring channel page, kept offscreen, loads only when shown: one popup per start.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one mask dialog must exist after the offscreen page has had time to load.
        assertEquals(1, fm.fragments.count { it is MainMaskDialog })
        val dialog = fm.findFragmentByTag("MainMaskDialog") as MainMaskDialog
        // Tapping the image opens EVENT_URL with ?id=A1 and dismisses the dialog, which the next
        // idle removes.
        dialog.requireView().findViewById<ImageView>(R.id.iv_img).performClick()
        val started = startedActivity()
        assertEquals(server.hostUrl() + "/web/event?id=A1", started.getStringExtra("url"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fm.fragments.none { it is MainMaskDialog })
        AppConfig.cachedConfig = null
    }
}
