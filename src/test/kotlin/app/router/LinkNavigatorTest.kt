/*
 * Drives the app's navigate function with small Link objects and checks which activity each tap
 * starts. One local gateway per class serves the pushed config, whose web URLs are built on the
 * server's own address. Before each test the class points ARouter's stored context at this test's
 * Application, so shadowOf(app) records the intents it starts. It also clears
 * AppConfig.cachedConfig before and after each test, so a config pushed in one test never reaches
 * the next.
 */
package app.router

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.valrinex.litchi.lib.base.module.entity.Link
import com.valrinex.litchi.module.web.WebActivity
import kotlinx.coroutines.runBlocking
import main.repository.remote.MainRemoteData
import network.GatewaySetting
import network.HttpConfig
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.gateway.GatewayServer

/** Link taps: web URLs from the config the server pushes, tab switches through /main/main. */
@RunWith(RobolectricTestRunner::class)
class LinkNavigatorTest {

    companion object {
        /**
         * Started once for the class; the system property is what the app reads its gateway URL
         * from.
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
     * A getter, so every use reads the Application of the test that is running now.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * linkType chooses the kind of link ("20", "30" and "40" in these tests) and linkNo its
     * target; the title defaults to null.
     */
    private class TestLink(override val linkType: String?, override val linkNo: String?, override val linkTitle: String? = null) : Link

    @Before
    fun start() {
        // ARouter keeps the Application of its first init; routes start activities from this test's.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, app)
        val deadline = System.currentTimeMillis() + 10_000
        // Waits up to 10 s for the app to use this server; a timeout does not fail here, but the
        // URL assertions later will.
        while (HttpConfig.current?.baseUrl != server.baseUrl() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        AppConfig.cachedConfig = null
    }

    @After
    fun stop() {
        AppConfig.cachedConfig = null
    }

    /** ARouter runs its interceptors (LoginInterceptor) on a pool thread, then starts the activity on the main one. */
    private fun nextStarted(): Intent {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            // Takes a recorded start from this test's Application, or gets null and keeps polling.
            shadowOf(app).nextStartedActivity?.let { return it }
            // Fails the test with "no activity started" only after 10 s of polling.
            if (System.currentTimeMillis() > deadline) throw AssertionError("no activity started")
            Thread.sleep(20)
        }
    }

    @Test
    fun activityLinkOpensEventUrlFromPushedConfig() {
        val pushed = runBlocking { MainRemoteData().pushConfig() }.data
        AppConfig.getInstance().setConfig(pushed)

        navigate(TestLink("20", "5"))
        val intent = nextStarted()
        assertEquals(WebActivity::class.java.name, intent.component!!.className)
        // The linkNo "5" ends up as the id query parameter of the event page.
        assertEquals("http://127.0.0.1:${server.port()}/web/event?id=5", intent.getStringExtra("url"))
    }

    @Test
    fun tabLinkOpensMainOnItsTab() {
        // MainActivity (group main) is not in the build yet: /main/main is routed to a plain activity here.
        @Suppress("UNCHECKED_CAST")
        val routes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes")
            .apply { isAccessible = true }.get(null) as MutableMap<String, RouteMeta>
        // put returns the previous mapping, kept so the finally block can restore exactly what was
        // there.
        val before = routes.put("/main/main", RouteMeta.build(RouteType.ACTIVITY, Activity::class.java, "/main/main", "main", null, -1, Int.MIN_VALUE))
        try {
            navigate(TestLink("30", "11"))
            // The tab is passed as a routePath extra; here linkNo "11" leads to "/main/classify".
            assertEquals("/main/classify", nextStarted().getStringExtra("routePath"))
        } finally {
            // Removes or restores the entry, so other tests see the route table unchanged.
            if (before == null) routes.remove("/main/main") else routes["/main/main"] = before
        }
    }

    @Test
    fun gameLinkOpensOnlyKindTen() {
        AppConfig.getInstance().setConfig(runBlocking { MainRemoteData().pushConfig() }.data)
        // A game link carries two comma-separated values: with "7,20" nothing starts, while "7,10"
        // opens the game page for id 7.
        navigate(TestLink("40", "7,20"))
        navigate(TestLink("40", "7,10"))
        assertEquals("http://127.0.0.1:${server.port()}/web/game_index?id=7", nextStarted().getStringExtra("url"))
        // Proves the "7,20" link started nothing at all.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun searchLinkSendsItsTitleEncoded() {
        AppConfig.getInstance().setConfig(runBlocking { MainRemoteData().pushConfig() }.data)
        navigate(TestLink("30", "15", "荔枝 & 龙眼 #1"))
        // The keyword is percent-encoded, with a space as %20, & as %26, # as %23 and the
        // non-ASCII characters as UTF-8 escapes, so the title cannot split the query string.
        assertEquals("http://127.0.0.1:${server.port()}/web/search_goods_list?type=search&keyword=%E8%8D%94%E6%9E%9D%20%26%20%E9%BE%99%E7%9C%BC%20%231",
            nextStarted().getStringExtra("url"))
    }
}
