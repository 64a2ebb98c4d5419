/*
 * Drives ClassifyFragment against a GatewayServer shared by the whole class. setUp waits for the
 * app to reach the server, points the search and goods page URLs in AppConfig.cachedConfig at it
 * and ensures a web route exists; tearDown undoes both. One test checks the category column and
 * the switch from the first category's goods list to the second category's sub-category grid. The
 * other checks the paged goods list and where its load-more stops. Taps are judged by the url
 * extra of the next started activity.
 */
package app.classify

import androidx.recyclerview.widget.RecyclerView
import app.classify.TabTestSupport.host
import app.classify.TabTestSupport.layOut
import app.classify.TabTestSupport.nextStarted
import app.classify.TabTestSupport.waitUntil
import app.home.BaseListAdapter
import app.home.ClassifyCategoryAdapter
import app.home.ClassifyGoodsAdapter
import app.router.AppConfig
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valrinex.litchi.module.main.R
import com.valrinex.litchi.module.main.entity.Classify
import com.valrinex.litchi.module.main.entity.ClassifyHeader
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.gateway.GatewayServer
import android.os.Looper
import android.view.View
import com.valrinex.litchi.lib.base.module.R as BaseR
import java.time.Duration

/** Job 14: the classify tab against the stand-in gateway (C1 is a goods list of 22, C2 a sub-category grid). */
@RunWith(RobolectricTestRunner::class)
class ClassifyFragmentTest {

    companion object {
        private lateinit var server: GatewayServer

        @BeforeClass @JvmStatic
        fun start() { server = TabTestSupport.startServer() }

        @AfterClass @JvmStatic
        fun stop() = TabTestSupport.stopServer(server)
    }

    @Before
    fun setUp() {
        TabTestSupport.awaitGateway(server)
        // Started pages are compared against these URLs, so both keys must carry the server's
        // host.
        AppConfig.cachedConfig = mapOf("SEARCH_GOODS_LIST_URL" to server.hostUrl() + "/web/search_goods_list", "GOODS_URL" to server.hostUrl() + "/web/goods")
        TabTestSupport.ensureRoute("/web/common")
    }

    @After
    fun tearDown() {
        AppConfig.cachedConfig = null
        // Paired with ensureRoute in setUp, so each test starts from the same routes.
        TabTestSupport.dropAddedRoutes()
    }

    private fun ClassifyFragment.list(id: Int) = requireView().findViewById<RecyclerView>(id)

    @Test
    fun tabShowsServerCategoriesAndSwitchesToTheGrid() {
        val fragment = host(ClassifyFragment())
        val categories = fragment.list(R.id.rv_left).adapter as ClassifyCategoryAdapter
        // Categories come from the server asynchronously, so their adapter is still empty right
        // after hosting.
        waitUntil { categories.data.isNotEmpty() }
        assertEquals(listOf("鲜果", "粮油", "干货"), categories.data.map { it.catNm })

        // The first category (isDiy 1) opens as a goods list under its advertisement banner.
        waitUntil { (fragment.list(R.id.rv_right).adapter as? ClassifyGoodsAdapter)?.run { data.size == 20 && hasHeaderLayout() } == true }

        // The list is laid out first so that a view holder exists for position 1, the second
        // category.
        fragment.list(R.id.rv_left).layOut(800).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val right = fragment.list(R.id.rv_right)
        // The tap replaces the right list's adapter. The grid has 7 entries plus a header, and
        // both are awaited.
        waitUntil { (right.adapter as? BaseListAdapter)?.run { data.size == 7 && hasHeaderLayout() } == true }
        val grid = right.adapter as BaseListAdapter
        assertEquals(listOf("米面", "大米", "面粉", "挂面", "食用油", "花生油", "菜籽油"),
            grid.data.map { (it as? ClassifyHeader)?.catNm ?: (it as Classify).catNm })

        // A grid entry opens the goods search of its category.
        right.layOut(1600).findViewHolderForAdapterPosition(grid.headerLayoutCount + 1)!!.itemView.performClick()
        assertEquals(server.hostUrl() + "/web/search_goods_list?type=category&keyword=C211", nextStarted().getStringExtra("url"))
    }

    @Test
    fun goodsListLoadsTheNextPageOnlyUntilTheServerTotal() {
        val fragment = host(ClassifyFragment())
        val right = fragment.list(R.id.rv_right)
        // 20 is the first page of the server's 22 goods.
        waitUntil { (right.adapter as? ClassifyGoodsAdapter)?.data?.size == 20 }
        val goods = right.adapter as ClassifyGoodsAdapter
        // Complete means the page has loaded and more may follow.
        assertEquals(LoadMoreStatus.Complete, goods.loadMoreModule.loadMoreStatus)

        // A goods card opens its goods page.
        right.layOut(800).findViewHolderForAdapterPosition(goods.headerLayoutCount)!!.itemView.performClick()
        assertEquals(server.hostUrl() + "/web/goods?id=${goods.data[0].goodsNo}&skuNo=", nextStarted().getStringExtra("url"))
        // The card rebound to goods with only its top-left mark (G01 also has a bottom one) hides the bottom mark.
        val card = right.findViewHolderForAdapterPosition(goods.headerLayoutCount) as BaseViewHolder
        goods.data[0].markList = goods.data[0].markList!!.take(1)
        // Rebinding the already bound holder in place mimics a recycled card.
        goods.bindViewHolder(card, goods.headerLayoutCount)
        assertEquals(View.GONE, card.itemView.findViewById<View>(BaseR.id.iv_mark_bottom).visibility)

        // Scrolling to the end binds the footer, which asks for page 2: the last 2 of 22.
        right.scrollBy(0, 1_000_000)
        right.layOut(800)
        // 20 + 2 = 22, the server total.
        waitUntil { goods.data.size == 22 }
        // Advancing the looper clock by 100 ms lets delayed main-thread tasks run before the
        // status is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // End means the adapter will not ask for a third page.
        assertEquals(LoadMoreStatus.End, goods.loadMoreModule.loadMoreStatus)
    }
}
