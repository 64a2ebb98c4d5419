/*
 * Robolectric tests of the cart tab against a local server started once per class. Each test hosts
 * the fragment through CartTestSupport.hostCart, acts on the screen, then polls until both the
 * server's cart, read directly through CartRemoteData, and the shown totals agree with the
 * expected numbers. click waits out the fragment's tap debounce, and deleteSelectedAnswering
 * shares the edit-and-delete steps between the confirm and cancel tests. The settle test registers
 * a temporary router route and restores it afterwards.
 */
package app.classify

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.classify.CartTestSupport.goodsCount
import app.classify.CartTestSupport.goodsRow
import app.classify.CartTestSupport.hostCart
import app.classify.CartTestSupport.text
import app.classify.CartTestSupport.waitUntil
import app.home.BaseListAdapter
import app.router.AppConfig
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.valrinex.litchi.module.main.R
import com.valrinex.litchi.module.main.entity.Cart
import com.valrinex.litchi.module.main.entity.CartGoods
import com.valrinex.litchi.module.main.entity.CartHeader
import kotlinx.coroutines.runBlocking
import main.repository.remote.CartRemoteData
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The cart tab against the stand-in gateway: every action changes the user's cart on the server and on screen. */
@RunWith(RobolectricTestRunner::class)
class CartFragmentTest {

    companion object {
        @BeforeClass @JvmStatic fun start() = CartTestSupport.startServer()
        @AfterClass @JvmStatic fun stop() = CartTestSupport.stopServer()
    }

    @Before
    fun setUp() = CartTestSupport.prepare()

    /**
     * Blocks on the remote call so assertions see the server's own state. !! fails the test when
     * the response has no data.
     */
    private fun serverCart(): Cart = runBlocking { CartRemoteData().list() }.data!!

    /**
     * Flattens shops into a map keyed by SKU; associateBy keeps the last line when a SKU repeats.
     */
    private fun lines(cart: Cart) = cart.shopList!!.flatMap { it.goodsList!! }.associateBy { it.skuNo }

    private fun click(fragment: CartFragment, id: Int) {
        fragment.requireView().findViewById<android.view.View>(id).performClick()
        Thread.sleep(450) // the fragment ignores taps closer than 400 ms
    }

    private fun total(fragment: CartFragment) = text(fragment, R.id.tv_total)

    /**
     * Native graphics makes text measurement and line counts real, at a 360 dp phone size.
     */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun tabShowsShopsLinesAndServerTotals() {
        val (_, cart) = hostCart()

        // The adapter mixes shop headers with goods rows.
        val rows = (CartTestSupport.list(cart).adapter as BaseListAdapter).data
        assertEquals(listOf("荔枝自营", "岭南果园旗舰店"), rows.filterIsInstance<CartHeader>().map { it.shopNm })
        assertEquals(4, goodsCount(cart))
        // Selected, in-stock lines: S011 2×50.90, S041 42.40 (shop 1 meets 满99减10), S171 3×13.50.
        assertEquals("￥174.7", total(cart))
        assertEquals("商品总额￥217.4", text(cart, R.id.tv_total_amt))
        assertEquals("已优惠￥42.7", text(cart, R.id.tv_discount))
        assertEquals("去结算(6)", text(cart, R.id.tv_settle))
        // At a phone's width the settle bar's texts stand whole on one line each, side by side.
        val bar = listOf(R.id.cb_settle, R.id.tv_discount, R.id.tv_total_amt, R.id.tv_settle).map { cart.requireView().findViewById<TextView>(it) }
        // Each text fits on a single line.
        bar.forEach { assertEquals(it.text.toString(), 1, it.lineCount) }
        // Each view's right edge is at or before the next view's left edge, so the texts neither
        // overlap nor swap order.
        bar.zipWithNext().forEach { (a, b) -> assertTrue(b.text.toString(), IntArray(2).also(a::getLocationOnScreen)[0] + a.width <= IntArray(2).also(b::getLocationOnScreen)[0]) }
    }

    @Test
    fun plusAndPickerChangeQuantityOnServer() {
        val (activity, cart) = hostCart()

        // The quantity goes from 3 to 4, giving 174.70 + 13.50 = 188.20.
        goodsRow(cart, "S171").findViewById<android.view.View>(R.id.iv_add).performClick()
        waitUntil { lines(serverCart())["S171"]!!.goodsQty == 4 && total(cart) == "￥188.2" }

        // Tapping the number opens a dialog picker, and single requires exactly one dialog.
        goodsRow(cart, "S171").findViewById<TextView>(R.id.tv_num).performClick()
        CartTestSupport.idle()
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireView()
        picker.findViewById<EditText>(com.valrinex.litchi.lib.base.module.R.id.et_num).setText("1")
        picker.findViewById<TextView>(com.valrinex.litchi.lib.base.module.R.id.tv_ensure).performClick()
        // Setting 1 removes three of the four units, 188.20 − 40.50 = 147.70, and the count
        // becomes 2 + 1 + 1 = 4.
        waitUntil { lines(serverCart())["S171"]!!.goodsQty == 1 && total(cart) == "￥147.7" }
        assertEquals("去结算(4)", text(cart, R.id.tv_settle))
    }

    @Test
    fun selectAllBoxAndLineCheckMoveTotals() {
        val (_, cart) = hostCart()

        // Every line with stock is selected, so the box starts ticked and the tap clears them all.
        click(cart, R.id.ll_check)
        // With nothing selected, the total reads ￥0.
        waitUntil { lines(serverCart()).values.all { it.isSelect == 0 } && total(cart) == "￥0" }
        assertEquals("去结算(0)", text(cart, R.id.tv_settle))
        // A second tap selects every line again and restores 174.7.
        click(cart, R.id.ll_check)
        waitUntil { lines(serverCart()).values.all { it.isSelect == 1 } && total(cart) == "￥174.7" }

        // Unticking S011 leaves shop 1 below 满99减10: 42.40 + 40.50.
        goodsRow(cart, "S011").findViewById<android.view.View>(R.id.fl_check).performClick()
        // The total drops to 42.40 + 40.50 = 82.90 because shop 1 no longer reaches 99.
        waitUntil { lines(serverCart())["S011"]!!.isSelect == 0 && total(cart) == "￥82.9" }
    }

    /**
     * Enters edit mode, taps delete, checks the confirm message, answers with the button whose
     * label matches, and returns the hosting activity and fragment.
     */
    private fun deleteSelectedAnswering(buttonText: String): Pair<FragmentActivity, CartFragment> {
        val hosted = hostCart()
        val cart = hosted.second
        click(cart, R.id.tv_edit)
        click(cart, R.id.tv_delete)
        CartTestSupport.idle()
        val dialog = hosted.first.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireView()
        // The message counts the 6 units across the selected lines, not the 4 lines.
        assertEquals("确定要删除这6件商品吗？", dialog.findViewById<TextView>(com.valrinex.litchi.lib.common.R.id.tv_content).text.toString())
        listOf(com.valrinex.litchi.lib.common.R.id.tv_cancel, com.valrinex.litchi.lib.common.R.id.tv_ensure)
            .map { dialog.findViewById<TextView>(it) }.single { it.text == buttonText }.performClick()
        return hosted
    }

    @Test
    fun editModeDeleteRemovesSelectedLinesAfterConfirm() {
        val (_, cart) = deleteSelectedAnswering("删除")
        // Only the unselected out-of-stock line S031 survives the delete.
        waitUntil { lines(serverCart()).keys == setOf("S031") && goodsCount(cart) == 1 }

        // The swipe menu's delete removes its own line; the emptied cart shows its empty view.
        goodsRow(cart, "S031").findViewById<android.view.View>(R.id.right_item).performClick()
        // An emptied cart comes back from the server with a null shopList, and the screen shows
        // its empty-state button.
        waitUntil { serverCart().shopList == null && goodsCount(cart) == 0 }
        assertEquals(android.view.View.VISIBLE, cart.requireView().findViewById<TextView>(R.id.tv_btn).visibility)
    }

    @Test
    fun thinkingAgainKeepsEveryLine() {
        val (_, cart) = deleteSelectedAnswering("我再想想")
        // Gives any request triggered by the cancel time to reach the server before checking that
        // nothing was removed.
        Thread.sleep(300)
        CartTestSupport.idle()
        assertEquals(4, lines(serverCart()).size)
        assertEquals(4, goodsCount(cart))
    }

    @Test
    fun settleOpensTheCheckoutPageWithSelectedInStockLines() {
        @Suppress("UNCHECKED_CAST")
        val routes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes")
            .apply { isAccessible = true }.get(null) as MutableMap<String, RouteMeta>
        // put returns the previous entry, which is restored in finally.
        val before = routes.put("/web/common", RouteMeta.build(RouteType.ACTIVITY, android.app.Activity::class.java, "/web/common", "web", null, -1, Int.MIN_VALUE))
        // Points the settle address at the local server.
        AppConfig.cachedConfig = mapOf("SETTLE_URL" to CartTestSupport.server.hostUrl() + "/web/settle")
        try {
            val (_, cart) = hostCart()
            click(cart, R.id.tv_settle)
            CartTestSupport.idle()
            // nextStartedActivity returns the intent that the settle tap launched.
            val intent = shadowOf(CartTestSupport.app).nextStartedActivity
            // The URL carries the selected in-stock SKUs joined by commas, so S031 is left out.
            assertEquals(CartTestSupport.server.hostUrl() + "/web/settle?orderWay=20&skuNo=S011,S041,S171", intent.getStringExtra("url"))
        } finally {
            AppConfig.cachedConfig = null
            // Restores the route table and the config so that later tests see them as they were.
            if (before == null) routes.remove("/web/common") else routes["/web/common"] = before
        }
    }
}
