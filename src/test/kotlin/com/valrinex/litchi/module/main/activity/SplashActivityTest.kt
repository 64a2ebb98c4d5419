/*
 * Starts SplashActivity in Robolectric against a GatewayServer whose url is passed through a
 * system property. The tests cover the privacy prompt, the update dialog, the start-up ad and the
 * hand-off to MainActivity. State lives in SpUtils keys, which tests preset or read through sp.
 * Before each test the server's shop is reset and AppConfig is cleared. waitFor idles the main
 * looper while polling, and started drains Robolectric's queue of started activities looking for
 * one class.
 */
package com.valrinex.litchi.module.main.activity

import android.content.Context
import android.os.Looper
import android.view.View
import app.classify.GuideFragment
import app.classify.PrivacyFragment
import app.router.AppConfig
import app.tabbar.PromptDialog
import com.valrinex.litchi.lib.common.utils.SpUtils
import com.valrinex.litchi.module.main.R
import com.valrinex.litchi.lib.update.R as UpdateR
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.gateway.GatewayServer

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Polls like the other tests but fails through check, so a timeout throws
     * IllegalStateException.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Pops started intents until one matches cls or the queue is empty. Intents that don't match
     * are dropped, so a later call will not see them.
     */
    private fun started(cls: Class<*>): Boolean {
        val shadow = shadowOf(app)
        while (true) {
            val intent = shadow.nextStartedActivity ?: return false
            if (intent.component?.className == cls.name) return true
        }
    }

    private fun sp(key: String, default: Any) = SpUtils.get(app, key, default)

    @Test
    fun firstLaunchFromLauncherShowsPrivacyAndAgreeRunsBookkeepingAndGuide() {
        // Started as the device starts it: the manifest's launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // single() fails if the privacy fragment is missing or present twice.
        val privacy = splash.supportFragmentManager.fragments.filterIsInstance<PrivacyFragment>().single()
        assertTrue(privacy.requireView().findViewById<android.widget.TextView>(R.id.tv_content).text.isNotBlank())
        privacy.requireView().findViewById<View>(R.id.tv_agree).performClick()
        // Agreeing stores the privacy version "1.0".
        assertEquals("1.0", sp("privacy_version_name", ""))
        // Up to date on the server (2004), so start-up goes on to the first-run guide.
        waitFor("guide") { splash.supportFragmentManager.fragments.any { it is GuideFragment } }
        assertEquals(7, sp("version_code", 1))
        // Launch bookkeeping: pushed config in AppConfig, first-install record, auto-login time.
        waitFor("pushed config") { AppConfig.cachedConfig?.get("SETTLE_URL") != null }
        waitFor("first-install record") { sp("is_first_start", true) == false }
        assertEquals(listOf("official"), server.shop().downloads()) // the manifest's CHANNEL
        waitFor("auto login") { sp("auto_login_expires_in", 0L) != 0L }
    }

    @Test
    fun disagreeDialogNegativeClosesTheApp() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        splash.supportFragmentManager.fragments.filterIsInstance<PrivacyFragment>().single()
            .requireView().findViewById<View>(R.id.tv_disagree).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = splash.supportFragmentManager.fragments.filterIsInstance<PromptDialog>().single()
        dialog.requireView().findViewById<View>(R.id.tv_cancel).performClick()
        assertTrue(splash.isFinishing)
    }

    @Test
    fun returningUserWithoutAdGoesToMainWithGrayModeStored() {
        // Presetting the privacy version and the version code marks a user who has already agreed
        // and is past the guide, so start-up skips both.
        SpUtils.putSync(app, "privacy_version_name", "1.0")
        SpUtils.putSync(app, "version_code", 7)
        // With an empty ad list and isNeedGray 1, start-up must go straight to Main and store gray
        // mode as true.
        server.shop().patchSeed("""{"start":{"advResults":[],"isNeedGray":1}}""")
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        waitFor("main") { started(MainActivity::class.java) }
        assertEquals(true, sp("is_gray_mode", false))
    }

    @Test
    fun laterOnTheUpdateDialogHoldsItBackUntilTheReleaseTime() {
        server.shop().patchSeed("""{"start":{"advResults":[],"isNeedGray":0},"version":{"versionNm":"1.5.0","versionNum":"1.5.0","releaseWay":"20","releaseContent":"new","releaseRate":3,"downUrl":""}}""")
        // The stand-in answers once onCreate is over, as a network would: onCreate clears release_rate.
        fun launch() = synchronized(server.shop()) { Robolectric.buildActivity(SplashActivity::class.java).setup().get() }
        fun SplashActivity.prompt() = supportFragmentManager.findFragmentByTag("update_dialog")

        // A new install: the check follows the privacy agreement.
        val first = launch()
        first.supportFragmentManager.fragments.filterIsInstance<PrivacyFragment>().single().requireView().findViewById<View>(R.id.tv_agree).performClick()
        waitFor("update dialog") { first.prompt()?.view != null }
        first.prompt()!!.requireView().findViewById<View>(UpdateR.id.tv_negative_btn).performClick()
        waitFor("guide") { first.supportFragmentManager.fragments.any { it is GuideFragment } }
        // 2 * 3_600_000 ms is two hours, so after Later the stored release time must lie more than
        // two hours ahead.
        waitFor("release time") { sp("release_time", 0L) as Long > System.currentTimeMillis() + 2 * 3_600_000L }

        // Within the release time the next launch, which checks before initSdks, goes on to Main without asking.
        val second = launch()
        waitFor("main") { started(MainActivity::class.java) }
        // A null prompt means the update dialog was never added.
        assertEquals(null, second.prompt())

        // After it, the dialog shows again.
        SpUtils.putSync(app, "release_time", System.currentTimeMillis() - 1)
        val third = launch()
        waitFor("update dialog again") { third.prompt()?.view != null }
        third.prompt()!!.requireView().findViewById<View>(UpdateR.id.tv_negative_btn).performClick()
    }

    @Test
    fun adCountdownEndsInMainAndAdTapOpensItsLinkOverMain() {
        SpUtils.putSync(app, "privacy_version_name", "1.0")
        SpUtils.putSync(app, "version_code", 7)
        val waiting = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor("ad shown") { waiting.findViewById<View>(R.id.ll_count_down).visibility == View.VISIBLE }
        // Idling four seconds of main-looper time runs the countdown to its end.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4))
        assertTrue(started(MainActivity::class.java))

        val tapped = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor("ad shown") { tapped.findViewById<View>(R.id.ll_count_down).visibility == View.VISIBLE }
        tapped.findViewById<View>(R.id.iv_ad).performClick()
        // Drains every started intent. Only the set of class names is compared, so the order of
        // Main and TempActivity is not checked.
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertEquals(setOf(MainActivity::class.java.name, TempActivity::class.java.name), opened.toSet())
        assertTrue(tapped.isFinishing)
    }

    companion object {
        lateinit var server: GatewayServer

        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            server = GatewayServer.start(0)
            System.setProperty("litchi.gateway", server.baseUrl())
        }

        @JvmStatic
        @org.junit.AfterClass
        fun stopServer() {
            server.stop()
            System.clearProperty("litchi.gateway")
        }
    }

    @Before
    fun reset() {
        // Each test starts from the shop's initial data and without any cached config.
        server.shop().reset()
        AppConfig.cachedConfig = null
    }
}
