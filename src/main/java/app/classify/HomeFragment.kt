/*
 * Loads navigation entries through HomeViewModel, then the home index for the first entry, and
 * builds a tab strip plus a ViewPager2 of HomeSubFragment pages from the result. Control runs
 * loadData → loadNavList → processNavResource → setNavList → loadIndex → processModuleResource →
 * bindTabsAndPager. That last step calls configureTabs and registers TabSyncPageCallback to keep
 * tab and page positions in step. navList is assigned before the index is requested, so the module
 * handler can read it. navSignature makes a repeated identical list stop early. Pages report their
 * background colour back, and the status bar font is then chosen again.
 */
package app.classify

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.valrinex.litchi.lib.base.module.provider.JumpProvider
import com.valrinex.litchi.lib.net.dto.Resource
import com.valrinex.litchi.lib.third.wechat.WechatHelper
import com.valrinex.litchi.module.main.BR
import com.valrinex.litchi.module.main.R
import com.valrinex.litchi.module.main.entity.HomeModule
import com.valrinex.litchi.module.main.entity.Nav
import com.valrinex.litchi.module.main.viewmodel.HomeViewModel
import com.valrinex.litchi.module.main.widget.CustomTextTabLayout
import app.main.ui.CustomTabBarBean
import app.binding.AbstractHomeBinding
import app.dialog.BaseDataBindingFragment
import com.valrinex.litchi.lib.base.mvvm.LiveDataBinder
import com.valrinex.litchi.lib.base.mvvm.observeResource
import app.router.AppConfig
import app.router.applyGrayFilter
import app.statusbar.StatusBarUtils
import app.ui.gone
import app.ui.setVisibleOrGone
import app.ui.visible
import app.utils.toJson
import app.util.HomeEvent
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseDataBindingFragment<AbstractHomeBinding, HomeViewModel>() {

    /**
     * Assigned only in setNavList, and always before loadIndex is called, so processModuleResource
     * never reads it uninitialised.
     */
    private lateinit var navList: ArrayList<Nav>

    /**
     * Holds the JSON of the last accepted nav list. It stays empty until one is accepted, and
     * processNavResource uses that to show the empty state on an early failure.
     */
    private var navSignature: String = ""

    /**
     * Backs the FragmentStateAdapter one-to-one, and each bind clears and refills it.
     */
    private val pageFragments = ArrayList<HomeSubFragment>()

    private var tabsBound = false

    /**
     * Kept so that a later bind can unregister the earlier callback.
     */
    private var pageCallback: TabSyncPageCallback? = null

    /**
     * applyStatusBarStyle and onHiddenChanged compare this value as a signed Int against
     * 0xFFBABABA. The initial value parses to 0xFFF4F5F9 (-723719), which is above -4539718, so
     * the status bar gets a dark font.
     */
    private var backgroundColor = Color.parseColor("#F4F5F9")

    private val viewCache = mutableMapOf<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onHomeEvent hears the home tab's re-tap (code 2000) only while registered.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Matches the registration in onCreate so a destroyed fragment receives no more events.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun getToolbarLayoutId(): Int = R.layout.home_toolbar

    override fun getBindingVariables() = listOf(BR.viewModel to viewModel)

    override fun isImmersive(): Boolean = true

    override fun isLazyLoad(): Boolean = true

    override fun initView(view: View) {
        // The toolbar may be missing from the layout, hence the nullable cast.
        val tb = findCachedView(R.id.toolbar) as Toolbar?
        if (tb != null) {
            StatusBarUtils.setTitleBar(this@HomeFragment, tb)
        }
        applyStatusBarStyle()
        view.applyGrayFilter()
    }

    override fun initBindingView(view: View) {
    }

    override fun initView() {
        // Both observers are tied to this fragment's lifecycle. Nav results go to
        // processNavResource and index results go to processModuleResource.
        LiveDataBinder.bind(this, viewModel.navList) { processNavResource(it) }
        LiveDataBinder.bind(this, viewModel.index) { processModuleResource(it) }
    }

    override fun loadData() {
        // isLoaded comes from the base class. The nav list is requested only while it is false.
        if (!isLoaded) {
            viewModel.loadNavList()
        }
    }

    private fun processNavResource(res: Resource<List<Nav>>) {
        // The empty state appears only when a request fails before any list was accepted. Later
        // failures fall through to observeResource, which is given only an onSuccess handler.
        if (!res.isSuccess() && navSignature.isEmpty()) {
            showEmpty(); return
        }
        res.observeResource(onSuccess = { list ->
            if (list == null) showEmpty()
            else setNavList(ArrayList(list))
        })
    }

    private fun processModuleResource(res: Resource<HomeModule>) {
        res.observeResource(onSuccess = { module ->
            val tb = findCachedView(R.id.toolbar) as Toolbar
            when {
                // A null module or an empty module list keeps the toolbar and binds every nav.
                module == null || module.moduleList.isNullOrEmpty() -> {
                    tb.visible()
                    bindTabsAndPager(navList, showSearch = false)
                }

                // When the first module has type "09", the toolbar is hidden, the first nav gets
                // no tab or page unless it is the only one, and the pages get showSearch.
                module.moduleList?.get(0)?.moduleType == "09" -> {
                    tb.gone()
                    // Example: navs [A, B, C] bind as [B, C]. A single nav [A] would drop to an
                    // empty list, so ifEmpty falls back to [A].
                    bindTabsAndPager(ArrayList(navList.drop(1).ifEmpty { navList }), showSearch = true)
                }

                else -> {
                    tb.visible()
                    bindTabsAndPager(navList, showSearch = false)
                }
            }
        })
    }

    private fun setNavList(list: ArrayList<Nav>) {
        // An empty list shows the empty state and leaves navList and navSignature untouched.
        if (list.size == 0) {
            showEmpty(); return
        }
        // A list with the same JSON as the last accepted one skips the index reload and rebind.
        if (navSignature == list.toJson()) return
        navList = list
        navSignature = list.toJson()
        showLoading(false)
        // The index is requested for the first nav only. If that nav's navNo is null, no index is
        // loaded and no tabs are bound.
        list[0].navNo?.let { viewModel.loadIndex(it) }
    }

    private fun applyStatusBarStyle() {
        requireView().setBackgroundColor(backgroundColor)
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(backgroundColor > 0xFFBABABA.toInt())
        }.init()
    }

    override fun initListener() {
        (findCachedView(R.id.tv_search) as TextView?)?.setOnClickListener(this::onClick)
        (findCachedView(R.id.iv_toolbar_right) as ImageView).setOnClickListener { onCustomerServiceClick(it) }
    }

    /**
     * The tab strip shows only with more than one nav. Pages exist only for navs with navNo and
     * navNm, the same navs that get a tab, and each page gets its index in list.
     */
    private fun bindTabsAndPager(list: ArrayList<Nav>, showSearch: Boolean) {

        (findCachedView(R.id.tab_layout) as CustomTextTabLayout).setVisibleOrGone(list.size > 1)

        // The list is never empty here, because setNavList rejects empty lists and the "09" branch
        // falls back to the full list.
        val firstNav = list[0]

        (findCachedView(R.id.tab_layout) as CustomTextTabLayout).getTabView()
            .setSelectedTabIndicatorColor(
                if (!firstNav.selectColor.isNullOrEmpty()) {
                    // The first nav's selectColor sets the indicator for every tab.
                    // Color.parseColor throws IllegalArgumentException on a malformed string.
                    Color.parseColor(firstNav.selectColor)
                } else {
                    Color.parseColor("#ce0426")
                }
            )
        // 重新配置 TabBar 用于更新多个tab样式
        configureTabs(list)

        // Pages are rebuilt on each bind. The index passed to each page is its position in list,
        // not in pageFragments. Example: [A, B without a name, C] gives pages with indices 0 and
        // 2.
        pageFragments.clear()
        list.forEachIndexed { index, nav ->
            nav.navNo?.takeIf { it.isNotEmpty() && !nav.navNm.isNullOrEmpty() }?.let { navNo ->
                val navFragment = HomeSubFragment.newInstance(navNo, showSearch, index)
                // A null result from newInstance adds no page.
                if (navFragment != null) {
                    pageFragments.add(navFragment)
                }
            }
        }

        pageFragments.forEach { fragment ->
            fragment.setBackgroundListener(object : BgColorListener {
                // A page's reported colour replaces backgroundColor, then the root background and
                // the status bar font are applied again.
                override fun accept(bgColor: String) {
                    backgroundColor = Color.parseColor(bgColor)
                    applyStatusBarStyle()
                }
            })
        }

        (findCachedView(R.id.view_pager) as ViewPager2?)?.apply {

            // Keeps one page on each side of the current page alive.
            offscreenPageLimit = 1

            adapter = object : FragmentStateAdapter(this@HomeFragment) {
                // Each position returns the instance already stored in pageFragments, so adapter
                // positions match that list.
                override fun createFragment(position: Int) = pageFragments[position]
                override fun getItemCount() = pageFragments.size
            }

            // The callback of an earlier bind is replaced, not kept beside the new one.
            pageCallback?.let { unregisterOnPageChangeCallback(it) }
            // The callback holds the tab layout only through a WeakReference.
            pageCallback = TabSyncPageCallback(findCachedView(R.id.tab_layout) as CustomTextTabLayout)
                .also { registerOnPageChangeCallback(it) }
        }
        tabsBound = true
    }

    private fun configureTabs(list: ArrayList<Nav>) {
        val barList = arrayListOf<CustomTabBarBean.ItemBean>()
        // Only navs that received a tab are counted.
        var iconCount = 0 // 用于计数有效的图标

        list.forEach { nav ->
            val imgUrl = if (!nav.navNo.isNullOrEmpty() && !nav.navNm.isNullOrEmpty()) {
                barList += CustomTabBarBean.ItemBean(nav.navNo, nav.navNm, nav.imgUrl)
                nav.imgUrl // 获取当前导航的图标URL
            } else {
                null // 如果不满足条件，则不处理
            }
            // 如果图标URL不为空，则增加计数
            if (!imgUrl.isNullOrEmpty()) iconCount += 1
        }

        // 根据导航数量和iconCount的值设置标签模式
        when {
            // Example: five tabs scroll regardless of icons. Three or four tabs that all have
            // icons also scroll. Two tabs are fixed and fill the width.
            barList.size > 4 -> {
                // 导航数量大于4时，设置为可滚动模式
                (findCachedView(R.id.tab_layout) as CustomTextTabLayout).getTabView().apply {
                    tabMode = TabLayout.MODE_SCROLLABLE
                    tabGravity = TabLayout.GRAVITY_START
                }

            }
            iconCount == 4 || iconCount == 3 -> {
                // 如果有4个或3个图标，设置为可滚动模式
                (findCachedView(R.id.tab_layout) as CustomTextTabLayout).getTabView().apply {
                    tabMode = TabLayout.MODE_SCROLLABLE
                    tabGravity = TabLayout.GRAVITY_START
                }
            }
            else -> {
                // 默认为固定宽度模式
                (findCachedView(R.id.tab_layout) as CustomTextTabLayout).getTabView().apply {
                    tabMode = TabLayout.MODE_FIXED
                    tabGravity = TabLayout.GRAVITY_FILL
                }
            }
        }

        // 设置标签样式和选中时的颜色
        (findCachedView(R.id.tab_layout) as CustomTextTabLayout).setTabs(
            CustomTabBarBean(
                Color.parseColor(list[0].defaultColor.takeUnless { it.isNullOrEmpty() } ?: "#666666"),
                Color.parseColor(list[0].selectColor.takeUnless { it.isNullOrEmpty() } ?: "#ce0426"),
                barList
            )
        ) { tab ->
            // 标签选中时切换 ViewPager2
            tab?.let {
                (findCachedView(R.id.view_pager) as ViewPager2?)?.setCurrentItem(tab.position, true)
            }
        }
    }

    /**
     * Mirrors pager movement onto the tab strip. onPageScrolled slides the indicator and
     * onPageSelected selects the matching tab. onPageScrollStateChanged writes the latest state
     * into both fields, so they hold the same value. As a result, tab text is updated in every
     * state except settling, and the indicator position is updated in every state.
     */
    class TabSyncPageCallback(tabLayout: CustomTextTabLayout) : ViewPager2.OnPageChangeCallback() {
        private var tabLayoutRef = WeakReference(tabLayout)
        private var scrollState = 0
        private var previousScrollState = 0

        init {
            // Both fields start at SCROLL_STATE_IDLE, before any scroll event arrives.
            resetState()
        }

        private fun resetState() {
            previousScrollState = ViewPager2.SCROLL_STATE_IDLE; scrollState = ViewPager2.SCROLL_STATE_IDLE
        }

        override fun onPageScrollStateChanged(state: Int) {
            previousScrollState = state; scrollState = state
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            tabLayoutRef.get()?.getTabView()?.setScrollPosition(
                position, positionOffset,
                previousScrollState != ViewPager2.SCROLL_STATE_SETTLING || scrollState == ViewPager2.SCROLL_STATE_DRAGGING,
                previousScrollState != ViewPager2.SCROLL_STATE_SETTLING || scrollState != ViewPager2.SCROLL_STATE_IDLE
            )
        }

        override fun onPageSelected(position: Int) {
            tabLayoutRef.get()?.getTabView()?.let { tabLayout ->
                if (tabLayout.selectedTabPosition != position && position < tabLayout.tabCount) {
                    // Because both fields hold the same state, this is true only when the pager is
                    // idle.
                    val updateIndicator = previousScrollState == ViewPager2.SCROLL_STATE_IDLE ||
                        (previousScrollState == ViewPager2.SCROLL_STATE_SETTLING && scrollState == ViewPager2.SCROLL_STATE_IDLE)
                    tabLayout.selectTab(tabLayout.getTabAt(position), updateIndicator)
                }
            }
        }

    }

    private fun onCustomerServiceClick(view: View) {
        // A missing config value launches nothing.
        AppConfig.lazyInstance.getConfig("CONTACT_CUSTOMER_SERVICE_PATH")?.let {
            WechatHelper.instance.launchMiniProgram("gh_placeholder", it)
        }
    }

    fun onClick(view: View?) {
        // isFastClick comes from the base class. Taps it flags as too quick are dropped.
        if (isFastClick()) return
        when (view?.id) {
            R.id.tv_search -> AppConfig.lazyInstance.getConfig("SEARCH_URL")?.let {
                JumpProvider().openWebPage(it)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the fragment is shown again, only the font choice is reapplied. The root background
        // set earlier stays as it was.
        if (!hidden) {
            ImmersionBar.with(this, false)
                .statusBarDarkFont(backgroundColor > 0xFFBABABA.toInt())
                .init()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeEvent(event: HomeEvent<Any>) {
        if (event.code == 2000) {
            // Requests the nav list again. If it comes back identical, setNavList stops at the
            // signature check and tabs are not rebound.
            viewModel.loadNavList()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed hierarchy and must not be served to a recreated
        // view.
        viewCache.clear()
    }

    /**
     * Returns a cached view if there is one. Otherwise it searches the current root view and
     * caches the hit, and it returns null before the view exists or when the id is missing.
     */
    fun findCachedView(id: Int): View? {
        // 缓存中存在则返回
        viewCache[id]?.let {
            return it
        }

        // 从当前 Fragment 的根 View 中查找
        val view = view?.findViewById<View>(id) ?: return null

        // 缓存起来，下次直接取
        viewCache[id] = view

        return view
    }

    companion object {
        fun createInstance() = HomeFragment()
    }
}
