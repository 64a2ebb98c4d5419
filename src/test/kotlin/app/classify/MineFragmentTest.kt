/*
 * Checks MineFragment both logged out and logged in, against a GatewayServer kept for the class,
 * using TabTestSupport for hosting, waiting and reading started activities. setUp points the pay
 * and goods URLs at the server and ensures the web and login routes exist. tearDown drops the
 * added routes and logs out, so one test's login never reaches the next. Logged out, a protected
 * link starts the login route and carries the target URL. Logged in, the profile, wallet, order
 * badges and goods come from the server, and links open directly.
 */
package app.classify

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.classify.TabTestSupport.host
import app.classify.TabTestSupport.layOut
import app.classify.TabTestSupport.nextStarted
import app.classify.TabTestSupport.waitUntil
import app.router.AccessTokenStore
import app.router.AppConfig
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valrinex.litchi.lib.base.module.entity.GoodsMark
import com.valrinex.litchi.module.main.R
import goods.ui.GoodsAdapter
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.gateway.GatewayServer

/** Job 22: the mine tab logged out and logged in, against the stand-in gateway. */
@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {

    companion object {
        private lateinit var server: GatewayServer

        @BeforeClass @JvmStatic
        fun start() { server = TabTestSupport.startServer() }

        @AfterClass @JvmStatic
        fun stop() = TabTestSupport.stopServer(server)
    }

    /**
     * A getter, so the URL is rebuilt each time from the current server host.
     */
    private val orderPayUrl get() = server.hostUrl() + "/web/order_pay"

    @Before
    fun setUp() {
        TabTestSupport.awaitGateway(server)
        AppConfig.cachedConfig = mapOf("ORDER_PAY_URL" to orderPayUrl, "GOODS_URL" to server.hostUrl() + "/web/goods")
        TabTestSupport.ensureRoute("/web/common")
        // Logged-out taps on protected links resolve to this route.
        TabTestSupport.ensureRoute("/user/login")
    }

    @After
    fun tearDown() {
        AppConfig.cachedConfig = null
        TabTestSupport.dropAddedRoutes()
        // Logs out after each test so a token set by logIn does not carry over.
        AccessTokenStore.instance.logout()
    }

    private fun MineFragment.text(id: Int) = requireView().findViewById<TextView>(id)
    /**
     * Completes the postcard from ARouter's route table and returns the destination class name,
     * the value a started intent's component should hold.
     */
    private fun destination(path: String) = ARouter.getInstance().build(path).also { LogisticsCenter.completion(it) }.destination.name

    /**
     * Native graphics mode gives real bitmap pixels, which the avatar alpha check needs.
     */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun loggedOutPageSendsProtectedLinksToLogin() {
        val fragment = host(MineFragment())
        val goods = fragment.requireView().findViewById<RecyclerView>(R.id.rv_list).adapter as GoodsAdapter
        // Eight goods are listed even when logged out.
        waitUntil { goods.data.size == 8 }

        assertEquals(fragment.getString(R.string.mine_no_login_name), fragment.text(R.id.tv_customer_name).text.toString())
        assertEquals("0", fragment.text(R.id.tv_wallet_point).text.toString())
        assertEquals(View.GONE, fragment.text(R.id.tv_order_pay_badge).visibility)
        // The default avatar is cut to a circle: its corners are clear.
        val avatar = fragment.requireView().findViewById<ImageView>(R.id.iv_avatar)
        // Pixel (0, 0) lies outside the circle, so its alpha is 0 once the avatar is cropped. The
        // image loads asynchronously, hence the wait.
        waitUntil { (avatar.drawable as? BitmapDrawable)?.bitmap?.let { Color.alpha(it.getPixel(0, 0)) == 0 } == true }

        fragment.text(R.id.tv_order_pay).performClick()
        val login = nextStarted()
        assertEquals(destination("/user/login"), login.component!!.className)
        // The target URL travels to the login page as the url extra.
        assertEquals(orderPayUrl, login.getStringExtra("url"))
    }

    @Test
    fun loggedInPageShowsServerProfileOrdersAndGoods() {
        TabTestSupport.logIn(server, "13900000009")
        val fragment = host(MineFragment())
        // The name and badges appear only once the profile and order requests return.
        waitUntil { fragment.text(R.id.tv_customer_name).text.toString() == "用户0009" }
        waitUntil { fragment.text(R.id.tv_order_pay_badge).visibility == View.VISIBLE }
        assertEquals(listOf("120", "3", "50"), listOf(R.id.tv_wallet_point, R.id.tv_wallet_coupon, R.id.tv_wallet_litchi).map { fragment.text(it).text.toString() })
        assertEquals("2", fragment.text(R.id.tv_order_pay_badge).text.toString())
        assertEquals("1", fragment.text(R.id.tv_order_send_badge).text.toString())
        // With nothing to receive, the badge is hidden.
        assertEquals(View.GONE, fragment.text(R.id.tv_order_receive_badge).visibility)

        fragment.text(R.id.tv_order_pay).performClick()
        // When logged in, the same tap opens the pay page directly.
        assertEquals(orderPayUrl, nextStarted().getStringExtra("url"))

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_list)
        waitUntil { (list.adapter as GoodsAdapter).data.size == 8 }
        // Laid out at 1600 so that row 0 exists.
        val row = list.layOut(1600).findViewHolderForAdapterPosition(0) as BaseViewHolder
        row.itemView.performClick()
        // skuNo is left empty in the goods URL.
        assertEquals(server.hostUrl() + "/web/goods?id=G01&skuNo=", nextStarted().getStringExtra("url"))

        // G01's row bound again to goods with one mark elsewhere, as a recycled row is, keeps none of G01's.
        fun topLeftMark() = row.itemView.findViewById<View>(R.id.iv_mark_top_left).visibility
        // G01 shows its top-left mark before the rebind.
        assertEquals(View.VISIBLE, topLeftMark())
        val goods = list.adapter as GoodsAdapter
        goods.data[1].markList = listOf(GoodsMark(server.hostUrl() + "/img/mark_hot_ff6600_60x30.png", 3))
        // Binding the row to item 1 mimics a recycled row. Item 1 now has a single mark that is
        // not the top-left one, so the mark left from G01 must go.
        goods.onBindViewHolder(row, 1)
        assertEquals(View.GONE, topLeftMark())
    }
}
