/*
 * Hosts HomeFragment in a bare FragmentActivity against a GatewayServer kept for the whole class.
 * The tests check its channel tabs, the module feed of the first channel page, paging, taps and
 * reloads. Each test starts from reset server data, optionally changed with patchSeed before
 * openHomeTab, and the data is reset again afterwards. Every asynchronous step is awaited by
 * idling Robolectric's main looper in a polling loop. Each channel page is a HomeSubFragment among
 * home's child fragments, and its rv_list uses an EmptyGoodsAdapter; firstPageList and feed reach
 * it.
 */
package app.classify

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.home.EmptyGoodsAdapter
import app.home.HomeBannerAdapter
import app.home2.HotGoodsAdapter
import app.main.ui.CustomTabBarBean
import app.router.AppConfig
import app.util.HomeEvent
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valrinex.litchi.module.main.R
import com.valrinex.litchi.module.main.entity.HomeModuleBanner
import com.valrinex.litchi.module.main.entity.HomeModuleBigBanner
import com.valrinex.litchi.module.main.entity.HomeModuleChannel
import com.valrinex.litchi.module.main.entity.HomeModuleColumn
import com.valrinex.litchi.module.main.entity.HomeModuleGoods
import com.valrinex.litchi.module.main.entity.HomeModuleGrid
import com.valrinex.litchi.module.main.entity.HomeModuleHotGoods
import com.valrinex.litchi.module.main.entity.HomeModuleScrollColumn
import com.valrinex.litchi.module.main.entity.HomeModuleSpecialLeft
import com.valrinex.litchi.module.main.widget.CustomTextTabLayout
import com.valrinex.litchi.module.web.WebActivity
import com.youth.banner.Banner
import com.valrinex.litchi.lib.base.module.R as BaseR
import java.time.Duration
import kotlin.math.roundToInt
import kotlinx.coroutines.runBlocking
import main.repository.remote.MainRemoteData
import network.GatewaySetting
import network.HttpConfig
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.gateway.GatewayServer

/** The home tab (jobs 11-13) hosted in a plain activity against the stand-in gateway. */
@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {

    companion object {
        private lateinit var server: GatewayServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = GatewayServer.start(0)
            // Each test waits until HttpConfig.current uses the URL published under this property.
            System.setProperty(GatewaySetting.PROPERTY, server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            System.clearProperty(GatewaySetting.PROPERTY)
            server.stop()
        }
    }

    private lateinit var home: HomeFragment

    @Before
    fun waitForGateway() {
        // Data is reset both here and in resetServer, so seed patches never carry from one test to
        // the next.
        server.shop().reset()
        await("gateway installed") { HttpConfig.current?.baseUrl == server.baseUrl() }
    }

    private fun openHomeTab() {
        // setup() takes the activity to resumed, and commitNow then creates the fragment's view
        // before returning.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Each call replaces home, so a test may open the tab again after changing the seed.
        home = HomeFragment.createInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
    }

    @After
    fun resetServer() = server.shop().reset()

    private fun await(what: String, done: () -> Boolean) {
        // Polls every 10 ms for up to ten seconds; check throws IllegalStateException naming what
        // was awaited.
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            // done is tried before the deadline check, so a condition that is already true never
            // fails.
            if (done()) return
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    private fun firstPageList(): RecyclerView {
        await("first page modules") {
            // The page fragment and its adapter appear only after the channels load, and its rows
            // only after the modules load, so each step is null-checked while polling.
            home.childFragmentManager.fragments.filterIsInstance<HomeSubFragment>()
                .firstOrNull()?.view?.findViewById<RecyclerView>(R.id.rv_list)
                ?.let { (it.adapter as EmptyGoodsAdapter).data.isNotEmpty() } == true
        }
        // The list is looked up again after the wait rather than taken out of the lambda.
        return home.childFragmentManager.fragments.filterIsInstance<HomeSubFragment>().first()
            .requireView().findViewById(R.id.rv_list)
    }

    /**
     * The cast throws if the list uses another adapter.
     */
    private val RecyclerView.feed get() = adapter as EmptyGoodsAdapter

    @Test
    fun showsServerChannelsAndFirstChannelModules() {
        openHomeTab()
        // Two pages means two channels came from the server.
        await("one page per channel") { home.view?.findViewById<ViewPager2>(R.id.view_pager)?.adapter?.itemCount == 2 }
        val tabs = home.requireView().findViewById<CustomTextTabLayout>(R.id.tab_layout).getTabView()
        // Tab labels are read from each tab's ItemBean tag.
        assertEquals(listOf("推荐", "生鲜"), (0 until tabs.tabCount).map { (tabs.getTabAt(it)!!.tag as CustomTabBarBean.ItemBean).text })

        val list = firstPageList()
        // N1: banner, grid, channel, column, scroll column, special left, hot goods; "60" adds no row.
        assertEquals(
            listOf(HomeModuleBanner::class, HomeModuleGrid::class, HomeModuleChannel::class, HomeModuleColumn::class,
                HomeModuleScrollColumn::class, HomeModuleSpecialLeft::class, HomeModuleHotGoods::class),
            list.feed.data.map { it::class })
        // The banner's ratio comes from its first image URL (750x300) and sizes the banner pages.
        val banner = list.feed.data[0] as HomeModuleBanner
        // 300 / 750 = 0.4, taken from the dimensions in the first image URL.
        assertEquals(0.4f, banner.ratio!!, 1e-6f)
        await("banner row bound") { list.findViewHolderForAdapterPosition(0) != null }
        val pages = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<Banner<*, *>>(R.id.banner).adapter as HomeBannerAdapter
        // Height is width times the ratio, rounded; for example, a banner 1000 px wide would be
        // 400 px high.
        assertEquals((pages.width * 0.4f).roundToInt(), pages.height)
    }

    @Test
    fun bigBannerFirstHidesToolbarAndFirstChannel() {
        // When the first channel starts with a "09" big banner, its page is dropped and the rest show their own toolbar.
        val bigBanner = """{"bgColor":"#ffffff","moduleList":[{"moduleType":"09","list":[{"imgUrl":"{host}/img/b_750x400.png"}]}]}"""
        // Both channels lead with a big banner, so N1's page is dropped and only N2's remains.
        server.shop().patchSeed("""{"index":{"N1":$bigBanner,"N2":$bigBanner}}""")
        openHomeTab()
        await("one page") { home.view?.findViewById<ViewPager2>(R.id.view_pager)?.adapter?.itemCount == 1 }
        assertEquals(View.GONE, home.toolbar!!.visibility)
        assertEquals(View.GONE, home.requireView().findViewById<View>(R.id.tab_layout).visibility)
        val list = firstPageList()
        // Two parents up is the page's root, which holds the page's own toolbar.
        assertEquals(View.VISIBLE, (list.parent.parent as View).findViewById<View>(R.id.toolbar).visibility)
        // The remaining page is N2's, and its feed is just its big banner.
        assertEquals(listOf(HomeModuleBigBanner::class), list.feed.data.map { it::class })
    }

    @Test
    fun hotGoodsAndNoticeGoodsLoadUntilNoMore() {
        openHomeTab()
        val list = firstPageList()
        // "61" hot1 has 6 goods on the server: the row shows them.
        list.scrollToPosition(6)
        await("hot goods row") {
            (list.findViewHolderForAdapterPosition(6)?.itemView?.findViewById<RecyclerView>(R.id.list)?.adapter as HotGoodsAdapter?)
                ?.data?.size == 6
        }
        // Reaching the end loads the "60" goods (feed1: asked once with no page, all 26), then load-more ends.
        list.scrollToPosition(list.feed.itemCount - 1)
        await("notice goods") { list.feed.data.count { it is HomeModuleGoods } == 26 }
        // Moving the main looper clock by 100 ms lets delayed status updates run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(LoadMoreStatus.End, list.feed.loadMoreModule.loadMoreStatus)
        // A second scroll to the end after End must not fetch again, so the count stays at 26.
        list.scrollToPosition(list.feed.itemCount - 1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(26, list.feed.data.count { it is HomeModuleGoods })

        // Modules take both columns, goods one each.
        val spans = (list.layoutManager as GridLayoutManager).spanSizeLookup
        val firstGoods = list.feed.data.indexOfFirst { it is HomeModuleGoods }
        // The grid has 2 spans: modules fill both and goods take 1 each, so goods show in two
        // columns.
        assertEquals(listOf(2, 1), listOf(spans.getSpanSize(0), spans.getSpanSize(firstGoods)))

        // A goods row rebound to goods with only its top-left mark (G01 also has a bottom one) hides the bottom mark.
        list.scrollToPosition(firstGoods)
        await("goods row bound") { list.findViewHolderForAdapterPosition(firstGoods) != null }
        val row = list.findViewHolderForAdapterPosition(firstGoods) as BaseViewHolder
        (list.feed.data[firstGoods] as HomeModuleGoods).data!!.apply { markList = markList!!.take(1) }
        // Rebinding the bound row in place mimics recycling.
        list.feed.bindViewHolder(row, firstGoods)
        assertEquals(View.GONE, row.itemView.findViewById<View>(BaseR.id.iv_mark_bottom).visibility)
    }

    @Test
    fun searchBoxAndModuleTapsOpenWebPages() {
        openHomeTab()
        // ARouter keeps the Application of its first init; routes start activities from this test's.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, RuntimeEnvironment.getApplication())
        // Loads the server's push config and installs it, so the search and module routes resolve
        // to the server's pages.
        AppConfig.getInstance().setConfig(runBlocking { MainRemoteData().pushConfig() }.data)
        val list = firstPageList()
        // Routes pass ARouter's interceptors on a background thread before the page starts.
        fun opened(): String? {
            var url: String? = null
            await("web page started") {
                val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
                url = started.lastOrNull { it.component?.className == WebActivity::class.java.name }?.getStringExtra("url")
                url != null
            }
            return url
        }

        home.requireView().findViewById<View>(R.id.tv_search).performClick()
        assertEquals("${server.hostUrl()}/web/search", opened())
        // The special module's image links to activity A2.
        list.scrollToPosition(5)
        await("special module bound") { list.findViewHolderForAdapterPosition(5) != null }
        list.findViewHolderForAdapterPosition(5)!!.itemView.findViewById<View>(R.id.iv_img).performClick()
        assertEquals("${server.hostUrl()}/web/event?id=A2", opened())
        // Clears the config installed above so it does not reach other tests.
        AppConfig.cachedConfig = null
    }

    @Test
    fun oddChannelListsStillGetTheirPages() {
        // A nav without a name gets no tab and so no page; empty colours fall back to the defaults.
        server.shop().patchSeed("""{"navs":[{"navNo":"N1","navNm":"推荐","defaultColor":"","selectColor":""},{"navNo":"N2","navNm":""}]}""")
        openHomeTab()
        await("pager bound") { home.view?.findViewById<ViewPager2>(R.id.view_pager)?.adapter != null }
        // One page, because only the named nav got a tab.
        assertEquals(1, home.requireView().findViewById<ViewPager2>(R.id.view_pager).adapter!!.itemCount)

        // The only nav keeps its page when its first module is a big banner.
        server.shop().patchSeed("""{"navs":[{"navNo":"N1","navNm":"推荐"}],"index":{"N1":{"bgColor":"#ffffff","moduleList":[{"moduleType":"09","list":[{"imgUrl":"{host}/img/b_750x400.png"}]}]}}}""")
        // A fresh activity and HomeFragment replace the first ones, reading the new seed.
        openHomeTab()
        // Unlike the two-channel case, the big-banner page is not dropped.
        await("one page") { home.view?.findViewById<ViewPager2>(R.id.view_pager)?.adapter?.itemCount == 1 }
    }

    @Test
    fun refreshedModulesShowTheirNewData() {
        // A record banner with an empty background, then special modules with their image left, right and on top.
        fun seed(firstGoods: Int) {
            // Builds six goods ids starting at firstGoods: seed(5) gives G05 to G10 and seed(11)
            // gives G11 to G16.
            val goods = (firstGoods until firstGoods + 6).joinToString(",") { "\"G%02d\"".format(it) }
            server.shop().patchSeed(
                """{"index":{"N1":{"bgColor":"#ffffff","moduleList":[{"moduleType":"12","background":"","list":[""" +
                    List(5) { """{"imgUrl":"{host}/img/r_300x200.png"}""" }.joinToString(",") + "]}," +
                    listOf("1", "2", "3").joinToString(",") { """{"moduleType":"40","data":{"imgPosition":"$it","imgUrl":"{host}/img/s_300x400.png","goods":[$goods]}}""" } +
                    "]}}}")
        }
        seed(5)
        openHomeTab()
        val list = firstPageList()
        fun shownNames(position: Int): List<CharSequence> {
            list.scrollToPosition(position)
            await("module $position bound") { list.findViewHolderForAdapterPosition(position) != null }
            val item = list.findViewHolderForAdapterPosition(position)!!.itemView
            // Each goods cell of a module is found by view id 1 to 6, and its name is read from
            // tv_name.
            return (1..6).map { item.findViewById<View>(it).findViewById<TextView>(R.id.tv_name).text }
        }
        (1..3).forEach { shownNames(it) }

        // Rebound after a refresh with other goods, each special module shows the new goods.
        seed(11)
        home.childFragmentManager.fragments.filterIsInstance<HomeSubFragment>().first()
            .requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh).autoRefresh()
        // Advancing the clock by one second lets the refresh start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Row 1 carries G11 once the new data has arrived.
        await("refreshed modules") { (list.feed.data[1] as HomeModuleSpecialLeft).data!!.goodsList!![0].goodsNo == "G11" }
        val newNames = list.feed.data[1].let { (it as HomeModuleSpecialLeft).data!!.goodsList!!.map { goods -> goods.goodsNm } }
        // All three modules were seeded with the same goods, so each must show the same new names.
        assertEquals(listOf(newNames, newNames, newNames), (1..3).map { shownNames(it).map(CharSequence::toString) })
    }

    @Test
    fun pullToRefreshAndHomeRetapReloadFromServer() {
        openHomeTab()
        val list = firstPageList()
        // Seven module rows, and no goods rows yet.
        assertEquals(7, list.feed.data.size)
        // N1 shrinks to a single "30" column module and N2 to no modules.
        server.shop().patchSeed(
            """{"index":{"N1":{"bgColor":"#ffffff","moduleList":[{"moduleType":"30","moduleNm":"c","list":[{"imgUrl":"{host}/img/c_100x50.png"}]}]},"N2":{"bgColor":"#ffffff","moduleList":[]}}}"""
        )
        val page = home.childFragmentManager.fragments.filterIsInstance<HomeSubFragment>().first()
        page.requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh).autoRefresh()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        await("refreshed modules") {
            // Goods may be appended by load-more, so only module rows are compared.
            list.feed.data.filterNot { it is HomeModuleGoods }.map { it::class } == listOf(HomeModuleColumn::class)
        }

        // Re-tapping the home tab (event 2000) reloads the channels.
        server.shop().patchSeed("""{"navs":[{"navNo":"N1","navNm":"推荐"},{"navNo":"N2","navNm":"生鲜好物"}]}""")
        // Posting HomeEvent 2000 on EventBus is treated as a re-tap of the home tab.
        EventBus.getDefault().post(HomeEvent<String>(2000))
        val tabs = home.requireView().findViewById<CustomTextTabLayout>(R.id.tab_layout).getTabView()
        // Awaited until two tabs exist and the second one shows the new name.
        await("renamed channel") { tabs.tabCount == 2 && (tabs.getTabAt(1)!!.tag as CustomTabBarBean.ItemBean).text == "生鲜好物" }
    }
}
