/*
 * Runs AppUpdater.checkVersion inside a started AppCompatActivity against a local server whose
 * version answer each test seeds. The callbacks add failure codes to failures and set upToDate.
 * check then waits until either the "update_dialog" fragment appears or a failure arrives. The
 * tests cover the prompt through the download to the installer intent, cancelling, an equal
 * version and a stopped server.
 */
package app.update

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.valrinex.litchi.lib.update.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.gateway.GatewayServer

@RunWith(RobolectricTestRunner::class)
class AppUpdaterTest {
    /**
     * A fresh server for every test, started in setUp and stopped in tearDown.
     */
    private lateinit var server: GatewayServer
    private lateinit var activity: AppCompatActivity
    /**
     * Failure codes in the order they arrive, so tests can compare the exact list.
     */
    private val failures = mutableListOf<Int>()
    private var upToDate = false

    @Before
    fun setUp() {
        server = GatewayServer.start(0)
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Returns the first non-null value, idling the main looper each round so callbacks posted
     * there run; after 10 s it throws instead.
     */
    private fun <T> waitFor(what: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun check(versionNum: String): UpdateDialogFragment? {
        // The same string goes into both versionNm and versionNum, with releaseWay "20" and an
        // empty downUrl.
        server.shop().patchSeed("""{"version":{"versionNm":"$versionNum","versionNum":"$versionNum","releaseWay":"20","releaseContent":"new things","releaseRate":24,"downUrl":""}}""")
        AppUpdater.instance.checkVersion(activity, server.baseUrl() + "client/getNewVersion", { upToDate = true }, {}) { failures += it.code }
        // The prompt, or else the reported failure codes.
        return waitFor {
            // Either result ends the wait; the safe cast then gives null when the wait ended on
            // the failure list.
            activity.supportFragmentManager.findFragmentByTag("update_dialog") ?: failures.takeIf { it.isNotEmpty() }
        } as? UpdateDialogFragment
    }

    @Test
    fun newerVersionIsPromptedDownloadedAndHandedToTheInstaller() {
        val dialog = check("1.5.0")!!
        val view = dialog.requireView()
        assertEquals("1.5.0", view.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("new things", view.findViewById<TextView>(R.id.tv_content).text.toString())

        // An automatic check downloads, then offers the install button.
        val button = view.findViewById<TextView>(R.id.pb_btn)
        button.performClick()
        // Waits until the download has finished, which shows as an enabled button with the install
        // label.
        waitFor { button.takeIf { it.isEnabled && it.text.toString() == activity.getString(R.string.install) } }
        button.performClick()
        // The installer intent is recorded on the application's shadow, not on the activity's.
        val install = waitFor { shadowOf(activity.application).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The downloaded file is named app.apk.
        assertTrue(install.data!!.path!!.endsWith("app.apk"))
    }

    @Test
    fun cancelReports6000() {
        check("1.5.0")!!.requireView().findViewById<View>(R.id.tv_negative_btn).performClick()
        assertEquals(listOf(6000), failures)
    }

    @Test
    fun sameVersionIsUpToDate() {
        // "1.4.0" shows no dialog: the failure callback gets 2004 and the up-to-date callback runs
        // as well.
        assertEquals(null, check("1.4.0"))
        assertEquals(listOf(2004), failures)
        assertTrue(upToDate)
    }

    @Test
    fun unreachableServerReports2000() {
        // The server is stopped before the check, so the request cannot connect and code 2000 is
        // the only failure reported.
        server.stop()
        AppUpdater.instance.checkVersion(activity, server.baseUrl() + "client/getNewVersion", { upToDate = true }, {}) { failures += it.code }
        waitFor { failures.takeIf { it.isNotEmpty() } }
        assertEquals(listOf(2000), failures)
    }
}
