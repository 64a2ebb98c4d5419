/*
 * Robolectric tests of the standalone CartActivity, run against a local server started once per
 * class. Each test opens the page and waits for the cart fragment to hold four goods lines. The
 * tests then drive the address selector level by level and check the delivery text, the total, the
 * saved default address and the stock flags. Other tests cover recreation, back handling and a
 * reload on a posted event. layout forces a fixed-size pass so that RecyclerView rows exist before
 * they are looked up.
 */
package app.addressselector

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.classify.CartFragment
import app.classify.CartTestSupport
import app.classify.CartTestSupport.goodsCount
import app.classify.CartTestSupport.text
import app.classify.CartTestSupport.waitUntil
import app.event.EventMessage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valrinex.litchi.lib.base.module.entity.AddressBean
import com.valrinex.litchi.lib.common.utils.SpUtils
import com.valrinex.litchi.module.main.R
import com.valrinex.litchi.module.main.activity.CartActivity
import com.valrinex.litchi.module.main.activity.MainActivity
import org.greenrobot.eventbus.EventBus
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import com.valrinex.litchi.lib.base.module.R as ModuleR

/** The standalone cart page and its delivery region, against the stand-in gateway. */
@RunWith(RobolectricTestRunner::class)
class CartRegionTest {

    companion object {
        /**
         * The server starts once for all tests in the class and stops after the last one.
         */
        @BeforeClass @JvmStatic fun start() = CartTestSupport.startServer()
        @AfterClass @JvmStatic fun stop() = CartTestSupport.stopServer()
    }

    private lateinit var controller: ActivityController<CartActivity>
    private lateinit var activity: CartActivity
    private lateinit var cart: CartFragment

    @Before
    fun openCartPage() {
        CartTestSupport.prepare()
        // setup runs the activity to resumed, and visible attaches its window so views can be
        // measured.
        controller = Robolectric.buildActivity(CartActivity::class.java).setup().visible()
        activity = controller.get()
        CartTestSupport.idle()
        // single fails the test if the page holds no cart fragment or more than one.
        cart = activity.supportFragmentManager.fragments.filterIsInstance<CartFragment>().single()
        // Every test starts from the fully loaded four-line cart.
        waitUntil { goodsCount(cart) == 4 }
    }

    private fun layout() {
        val root = activity.window.decorView
        // A forced 1080×1920 pass binds rows that have arrived since the last pass, so they can be
        // found as children.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }

    /**
     * The cast fails if the selector has not been added yet.
     */
    private fun selector() = activity.supportFragmentManager.findFragmentByTag("address_selector") as AddressSelectorFragment

    /** Waits for the pager page listing the name, then taps that row. */
    private fun tapPlace(name: String) {
        var list: RecyclerView? = null
        waitUntil {
            // Lays out on every poll, because new pager pages and rows only appear after a pass.
            layout()
            val pager = selector().requireView().findViewById<ViewPager>(ModuleR.id.vp_container)
            // Only pager pages that have been created are searched, and the first one whose data
            // contains the name is used.
            list = (0 until pager.childCount).map { pager.getChildAt(it).findViewById<RecyclerView>(ModuleR.id.rv_pager_list) }
                .firstOrNull { rv -> (rv.adapter as BaseQuickAdapter<*, *>).data.any { (it as AddressBean).name == name } }
            list != null
        }
        val adapter = list!!.adapter as BaseQuickAdapter<*, *>
        // Adapter positions count header rows before the data. With one header and the name at
        // data index 2, the position is 3.
        val position = adapter.headerLayoutCount + adapter.data.indexOfFirst { (it as AddressBean).name == name }
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the list is
        // scrolled and laid out again first.
        list!!.scrollToPosition(position)
        layout()
        list!!.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(ModuleR.id.ll_root).performClick()
    }

    @Test
    fun pageShowsTheCartWithBackArrow() {
        // The standalone page shows a back arrow, and the delivery text and total are those of the
        // default region.
        assertEquals(View.VISIBLE, cart.requireView().findViewById<View>(R.id.iv_back).visibility)
        assertEquals("配送至：江苏省 南京市", text(cart, R.id.tv_address))
        assertEquals("￥174.7", text(cart, R.id.tv_total))
    }

    @Test
    fun municipalityPickedLevelByLevelRepricesTheCart() {
        // Tapping the address bar opens the selector.
        cart.requireView().findViewById<View>(R.id.ll_address).performClick()
        // The user's saved addresses come first; "select other" opens the levels.
        waitUntil { (selector().requireView().findViewById<RecyclerView>(ModuleR.id.rv_address_list).adapter as BaseQuickAdapter<*, *>).data.size == 2 }
        selector().requireView().findViewById<View>(ModuleR.id.tv_select_btn).performClick()

        tapPlace("上海市")   // a municipality: its districts come next, no city level
        tapPlace("黄浦区")
        tapPlace("外滩街道")

        // After the last level the cart shows the whole picked path, and the server reprices the
        // total from 174.7 to 132.3.
        waitUntil { text(cart, R.id.tv_address) == "配送至：上海市 黄浦区 外滩街道" && text(cart, R.id.tv_total) == "￥132.3" }
        // The selector is hidden rather than removed, so selector() still finds it.
        assertTrue(selector().isHidden)
        // The choice is saved under the default_address preference.
        assertTrue((SpUtils.get(activity, "default_address", "") as String).contains("外滩街道"))
        // 白糖罂荔枝 (S041) is out of stock in 上海市.
        layout()
        // Only rows currently laid out are checked.
        val rows = cart.requireView().findViewById<RecyclerView>(R.id.rv_list)
        val noStock = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView?>(R.id.tv_no_stock) }
            .filter { it?.visibility == View.VISIBLE }
        assertEquals(2, noStock.size) // S041 here and S031 everywhere
    }

    @Test
    fun regionChosenWithMainActivityBeneathShowsAndReloadsTheCart() {
        // Main stays registered for its events beneath the standalone cart page.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // main is destroyed in finally, so a failed assertion does not leave it registered for
        // later tests.
        try {
            cart.requireView().findViewById<View>(R.id.ll_address).performClick()
            waitUntil { (selector().requireView().findViewById<RecyclerView>(ModuleR.id.rv_address_list).adapter as BaseQuickAdapter<*, *>).data.size == 2 }
            selector().requireView().findViewById<View>(ModuleR.id.tv_select_btn).performClick()
            tapPlace("浙江省")
            tapPlace("杭州市")
            tapPlace("西湖区")
            tapPlace("北山街道")
            // Changing the region reloads the cart, which still holds four lines.
            waitUntil { text(cart, R.id.tv_address) == "配送至：浙江省 杭州市 西湖区 北山街道" && goodsCount(cart) == 4 }
            assertTrue(selector().isHidden)
            assertTrue((SpUtils.get(activity, "default_address", "") as String).contains("北山街道"))
        } finally {
            main.destroy()
        }
    }

    @Test
    fun recreatedPageKeepsOneCartAndBackHidesTheRestoredSelector() {
        cart.requireView().findViewById<View>(R.id.ll_address).performClick()
        // Waiting for the selector to show means the recreated state includes it.
        waitUntil { selector().isVisible }
        // recreate destroys the old activity, so the field is reassigned to the new one.
        activity = controller.recreate().get()
        CartTestSupport.idle()
        // The restored page must not add a second cart fragment on top of the restored one.
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is CartFragment })
        // Back first hides the restored selector instead of finishing the page.
        activity.onBackPressed()
        CartTestSupport.idle()
        assertTrue(selector().isHidden)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun loginReloadShowsTheServersDefaultAddress() {
        // After this posted event the cart reloads, and the address line shows the server's
        // address as one joined string, without the spaces used between picked levels.
        EventBus.getDefault().post(EventMessage<Any>(4004))
        waitUntil { text(cart, R.id.tv_address) == "配送至：江苏省南京市玄武区玄武门街道中山路1号" }
    }
}
