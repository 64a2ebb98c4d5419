/*
 * Shared helpers for the cart tests: they start and stop a GatewayServer and point the app at it
 * through a system property, reset its shop data and log a user in over the app's own SMS calls,
 * then host CartFragment in a bare FragmentActivity and read its list. Call startServer first,
 * since prepare and every request need server and the property. Call prepare before hostCart, so
 * the cart loads with a token in place. waitUntil drives every asynchronous step by idling
 * Robolectric's main looper between polls.
 */
package app.classify

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.user.repository.UserDataRepository
import com.valrinex.litchi.lib.common.utils.SpUtils
import com.valrinex.litchi.module.main.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.GatewaySetting
import network.HttpConfig
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.gateway.GatewayServer

/** Shared by the cart tests: the stand-in gateway, a user logged in through it, a hosted cart. */
object CartTestSupport {
    /**
     * Set by startServer; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var server: GatewayServer

    val app: Application get() = RuntimeEnvironment.getApplication()

    fun startServer() {
        server = GatewayServer.start(0)
        // Publishes the server's URL under GatewaySetting.PROPERTY; prepare later waits until
        // HttpConfig.current carries the same base URL.
        System.setProperty(GatewaySetting.PROPERTY, server.baseUrl())
    }

    fun stopServer() {
        // Undoes startServer in reverse order: the property goes first, then the server.
        System.clearProperty(GatewaySetting.PROPERTY)
        server.stop()
    }

    /** Fresh server state, a logged-in user (whose cart starts with 4 lines in 2 shops), no saved region. */
    fun prepare(phone: String = "13912345678") {
        // ARouter keeps the Application of its first init; routes start activities from this test's.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, app)
        // Blocks until the app's HTTP config uses this server, so the reset and the login below
        // reach it and not an earlier address.
        waitUntil { HttpConfig.current?.baseUrl == server.baseUrl() }
        server.shop().reset()
        // Removing the saved default_address key gives each test a start with no region chosen.
        SpUtils.remove(app, "default_address")
        login(phone)
    }

    /** The app's SMS login against the server; the token is stored as SmsVerifyActivity does. */
    private fun login(phone: String) = runBlocking {
        val users = UserDataRepository()
        // Takes the first emission of each flow; a response without data throws at the !! rather
        // than leaving the user logged out.
        val smsId = users.sendSms(phone, "10", "10").first().data!!.smsId
        // The code is read back from the server's record of the last SMS sent to this phone.
        val code = server.shop().lastSms(phone).get("code").asString
        val token = users.validSms(phone, smsId, code, "10").first().data!!.accessToken!!
        SpUtils.putAsync(app, "access_token", token)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until the condition holds (requests run on IO threads). */
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        // The condition is tried before the deadline check, so it gets at least one try even with
        // a zero timeout. A miss after the deadline fails with "timed out". With the default 10
        // 000 ms and 20 ms sleeps, that is roughly 500 polls.
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (condition()) return
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            Thread.sleep(20)
        }
    }

    /** The cart tab as MainActivity shows it, hosted in a plain activity, after the first load. */
    fun hostCart(): Pair<FragmentActivity, CartFragment> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().visible().get()
        val fragment = CartFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // commitNow creates the view synchronously, but the cart lines arrive from the server
        // later, so this waits for at least one CartGoods row.
        waitUntil { goodsCount(fragment) > 0 }
        return activity to fragment
    }

    fun list(fragment: CartFragment): RecyclerView = fragment.requireView().findViewById(R.id.rv_list)

    /**
     * The as? cast gives 0 while the list has no BaseListAdapter yet, so waitUntil can poll this
     * before the first load.
     */
    fun goodsCount(fragment: CartFragment): Int =
        (list(fragment).adapter as? app.home.BaseListAdapter)?.data?.count { it is com.valrinex.litchi.module.main.entity.CartGoods } ?: 0

    fun text(fragment: CartFragment, id: Int): String =
        fragment.requireView().findViewById<android.widget.TextView>(id).text.toString()

    /** The on-screen row of a cart line, laid out by the list. */
    fun goodsRow(fragment: CartFragment, skuNo: String): View {
        val rv = list(fragment)
        val adapter = rv.adapter as app.home.BaseListAdapter
        // indexOfFirst returns -1 for an unknown skuNo, and the !! below then throws.
        val position = adapter.data.indexOfFirst { it is com.valrinex.litchi.module.main.entity.CartGoods && it.skuNo == skuNo }
        rv.scrollToPosition(position)
        // A RecyclerView creates view holders only during layout, so the list is measured and laid
        // out at a fixed 1080x1920 after scrolling. Without this step,
        // findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
