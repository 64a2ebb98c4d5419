/*
 * Hosts the main screen: a bottom tab bar that swaps fragments in one content container, plus a
 * floating promotional icon, a full-screen mask dialog, a cart badge and an address-selector
 * panel. initView asks the injected providers for the tab fragments but does not attach them;
 * switchFragment adds each one the first time its tab is chosen. observeData routes each
 * view-model LiveData to a handler, and initData and EventBus events trigger the loads that feed
 * those handlers. When the tab list arrives, the bar is built from server entries, or from
 * built-in defaults if that fails. From then on, every tab choice goes through selectedListener. A
 * main-looper Handler runs the delayed float collapse and the tab-bar corrections.
 */
package com.valrinex.litchi.module.main.activity

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.message.MessageEvent
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.valrinex.litchi.lib.base.module.entity.ReceiveResult
import com.valrinex.litchi.lib.base.module.provider.IAddressSelectorProvider
import com.valrinex.litchi.lib.base.module.provider.ICartProvider
import com.valrinex.litchi.lib.base.module.provider.IClassifyProvider
import com.valrinex.litchi.lib.base.module.provider.IHomeProvider
import com.valrinex.litchi.lib.base.module.provider.IMineProvider
import com.valrinex.litchi.lib.base.module.provider.IWebProvider
import com.valrinex.litchi.lib.base.module.provider.JumpProvider
import com.valrinex.litchi.lib.base.view.BaseMvvmViewBindingActivity
import com.valrinex.litchi.lib.common.utils.SpUtils
import com.valrinex.litchi.lib.common.widget.FloatView
import com.valrinex.litchi.lib.common.widget.TabBarView
import com.valrinex.litchi.module.main.R
import com.valrinex.litchi.module.main.entity.MainBottom
import com.valrinex.litchi.module.main.entity.MainChannel
import com.valrinex.litchi.module.main.entity.MainFloat
import com.valrinex.litchi.module.main.entity.MainMask
import com.valrinex.litchi.module.main.viewmodel.MainViewModel
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.valrinex.litchi.lib.common.utils.ScreenUtils
import com.valrinex.litchi.lib.common.utils.dp2px
import com.valrinex.litchi.lib.net.dto.Resource
import app.util.HomeEvent
import app.classify.HomeFragment
import app.utils.toJson
import kotlin.math.roundToInt
import app.log.Logger
import app.main.ui.MainMaskDialog
import app.event.EventMessage
import com.valrinex.litchi.lib.base.mvvm.LiveDataBinder
import com.valrinex.litchi.lib.base.mvvm.observeResource
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.router.AccessTokenStore
import app.router.AppConfig
import app.router.applyGrayFilter
import app.router.navigate
import app.activity.ActivityStackManager
import app.statusbar.StatusBarUtils
import app.tabbar.TabBarBean
import app.toast.ToastUtils
import app.ui.gone
import app.ui.setVisibleOrGone
import app.ui.visible

@Route(path = "/main/main", name = "主界面")
class MainActivity : BaseMvvmViewBindingActivity<Any, MainViewModel>() {

    /**
     * Each provider field is assigned from the path in its annotation by
     * MainActivity$$ARouter$$Autowired.inject and is null when that lookup returns null, which
     * leaves the matching fragment null too.
     */
    @JvmField
    @Autowired(name = "/main/home")
    var homeProvider: IHomeProvider? = null

    @JvmField
    @Autowired(name = "/main/classify")
    var classifyProvider: IClassifyProvider? = null

    @JvmField
    @Autowired(name = "/main/cart")
    var cartProvider: ICartProvider? = null

    @JvmField
    @Autowired(name = "/main/mine")
    var mineProvider: IMineProvider? = null

    @JvmField
    @Autowired(name = "/web/fragment")
    var webProvider: IWebProvider? = null

    @JvmField
    @Autowired(name = "/other/addressSelector")
    var addressSelectorProvider: IAddressSelectorProvider? = null

    /**
     * Set in initView from the providers. When a fragment is null, switchFragment builds no
     * transaction for it, so selecting its tab changes no fragment.
     */
    var homeFragment: Fragment? = null
    var classifyFragment: Fragment? = null
    var cartFragment: Fragment? = null
    var mineFragment: Fragment? = null
    var webFragment: Fragment? = null
    var addressSelectorFragment: Fragment? = null

    /**
     * The fragment currently in the content container. It is passed as "from" to the next
     * switchFragment so it gets hidden, and showMask checks it to find out whether home is in
     * front.
     */
    var currentFragment: Fragment? = null
    /**
     * Views already found by findViewCached, keyed by resource id, so the tab bar and float view
     * are not searched for again on every access.
     */
    val viewCache = mutableMapOf<Int, View>()
    /**
     * Time of the last back press that showed the exit tip. A second press on the default tab
     * within 2000 ms of it restarts the app.
     */
    var lastBackTime: Long = 0
    /**
     * Default icon of the home float, set from the primary float data. It decides whether the
     * float is visible on the home tab, and handler message 0 reloads it collapsed.
     */
    var homeFloatIcon: String? = null
    /**
     * Same role as homeFloatIcon, but for the mine tab, set from the secondary float data.
     */
    var mineFloatIcon: String? = null
    /**
     * Route from the intent's "routePath" extra, read in onCreate and onNewIntent. When set, it
     * takes priority over currentRoute in the initial tab selection.
     */
    var routePath: String? = null
    /**
     * Route of the tab whose fragment is shown, empty until the first selection. A cart tap made
     * while logged out leaves it unchanged.
     */
    var currentRoute: String = ""
    /**
     * Tab that back press returns to. renderBottomTabs replaces it with the route of the first
     * server entry; setDefaultTabs leaves it as it is.
     */
    var defaultRoute: String = "/main/home"
    /**
     * Number of tabs actually built from the server list, passed to setBadge. setDefaultTabs does
     * not update it.
     */
    var tabCount: Int = 5
    /**
     * Set as soon as any tab-list result arrives, success or failure, so later initData calls do
     * not request the list again.
     */
    var bottomLoaded = false
    /**
     * Set by event 1002. While true, selecting the home tab and initData on the home tab both
     * reload the float.
     */
    var needRefresh = false

    // 0: collapse the float icon, 1: select the cart tab, 2: reselect the current tab
    val handler by lazy {
        // Bound to the main looper so that delayed messages touch the float view and tab bar on
        // the UI thread.
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    // Collapse: reloads the current tab's default icon unexpanded. On tabs other
                    // than home and mine, nothing happens.
                    0 -> {
                        when (currentRoute) {
                            "/main/home" -> homeFloatIcon?.let {
                                loadFloatIcon(it, false)
                            }

                            "/main/mine" -> mineFloatIcon?.let {
                                loadFloatIcon(
                                    it, false
                                )
                            }
                        }
                    }

                    1 -> findViewCached<TabBarView>(R.id.tab_bar)?.selectTab("/main/cart")

                    // Sent after a logged-out cart tap, so the bar's selection moves back to the
                    // tab whose fragment is still shown.
                    2 -> findViewCached<TabBarView>(R.id.tab_bar)?.selectTab(currentRoute)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initListener() {}

    override fun useEventBus(): Boolean = true

    override fun isFullScreen(): Boolean = false

    /**
     * Only creates the fragments. None is committed here, so nothing appears until the first tab
     * selection.
     */
    override fun initView() {
        findViewCached<TabBarView>(R.id.tab_bar)?.applyGrayFilter()
        homeFragment = homeProvider?.getHomeFragment()
        classifyFragment = classifyProvider?.getClassifyFragment()
        cartFragment = cartProvider?.getCartFragment()
        mineFragment = mineProvider?.getMineFragment()
        webFragment = webProvider?.getWebFragment()
        addressSelectorFragment = addressSelectorProvider?.getAddressSelectorFragment()
    }

    override fun onBackPressed() {
        // A fullscreen video takes the back press first, then an open address selector. Only after
        // that does tab navigation apply.
        if (GSYVideoManager.backFromWindowFull(this)) return
        if (addressSelectorFragment?.isAdded == true && addressSelectorFragment?.isVisible == true) {
            toggleAddressSelector(false)
            return
        }
        // Back on any other tab just returns to the default tab. On the default tab, for example,
        // presses at 0 ms and 1500 ms show the tip and then restart the app, while presses at 0 ms
        // and 2500 ms show the tip twice.
        if (currentRoute != defaultRoute) {
            findViewCached<TabBarView>(R.id.tab_bar)?.selectTab(defaultRoute)
        } else {
            if (System.currentTimeMillis() - lastBackTime > 2000) {
                val msg = getString(R.string.exit_app_tips)
                ToastUtils.show(msg)
                lastBackTime = System.currentTimeMillis()
            } else ActivityStackManager().restartApp(this, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        routePath = intent?.getStringExtra("routePath")
    }

    /**
     * Runs on the main thread because every branch touches views or view-model loads. 1002 reloads
     * the float only if the float view exists, but always sets needRefresh. 1003 goes through the
     * handler to select the cart tab, so the login check in selectedListener still applies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainEvent(event: MessageEvent<String>) {
        Logger.warn("home", "onMainEvent: ${event.getCode()}")
        when (event.getCode()) {
            1000 -> getViewModel().loadCartQty()
            1001 -> getViewModel().loadMask()
            1002 -> {
                if (findViewCached<FloatView>(R.id.fv_float) != null) getViewModel().loadFloat()
                needRefresh = true
            }

            1003 -> handler.sendEmptyMessage(1)
            1004 -> toggleAddressSelector(true)
            1005 -> toggleAddressSelector(false)
            1006 -> getViewModel().loadDefaultAddress()
        }
    }

    /**
     * If the new intent carries no route, routePath becomes null and the current tab stays
     * selected.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        routePath = intent?.getStringExtra("routePath")
        routePath?.let { findViewCached<TabBarView>(R.id.tab_bar)?.selectTab(it) }
    }

    override fun onStart() {
        super.onStart()
        // Auto-login is attempted only when the activity stack holds a single entry.
        if (ActivityStackManager.instance.getStackSize() == 1) getViewModel().autoLogin()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A pending float collapse or tab message would otherwise run on the destroyed screen.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Each LiveData feeds one handler below: tabs, mask, home float, mine float, cart count and
     * default address.
     */
    override fun observeData() {
        LiveDataBinder.observe(this, getViewModel().bottomListLive, ::handleBottomListData)
        LiveDataBinder.observe(this, getViewModel().maskLive, ::handleMaskData)
        LiveDataBinder.observe(this, getViewModel().floatPrimaryLive, ::handleMainFloatData)
        LiveDataBinder.observe(this, getViewModel().floatSecondaryLive, ::handleMineFloatData)
        LiveDataBinder.observe(this, getViewModel().cartQtyLive, ::handleCartQtyData)
        LiveDataBinder.observe(this, getViewModel().receiveResultLive, ::handleDefaultAddress)
    }

    /**
     * The cart count reloads on every call. The float reloads only when needRefresh is set, the
     * float is not already visible and home is the current tab.
     */
    override fun initData() {
        val vm = getViewModel()
        if (!bottomLoaded) vm.loadBottomList()
        vm.loadCartQty()
        val floatView = findViewCached<FloatView>(R.id.fv_float)
        if (needRefresh && floatView?.isVisible != true && currentRoute == "/main/home") {
            vm.loadFloat()
        }
    }

    /**
     * A failure or a null list falls back to the four built-in tabs, so the bar is never left
     * without tabs.
     */
    fun handleBottomListData(res: Resource<List<MainBottom>>) {
        bottomLoaded = true
        if (!res.isSuccess()) {
            setDefaultTabs()
            return
        }
        res.observeResource { data ->
            if (data == null) setDefaultTabs()
            else renderBottomTabs(ArrayList(data))
        }
    }

    fun handleMaskData(res: Resource<MainMask?>) {
        res.observeResource { mask ->
            if (mask != null) showMask(mask)
        }
    }

    /**
     * A failure or no float hides the view. Otherwise the home icon is remembered and showFloat
     * runs, and loadFloatIcon then shows it only while home or mine is current.
     */
    fun handleMainFloatData(res: Resource<MainFloat?>) {
        if (!res.isSuccess()) {
            findViewCached<FloatView>(R.id.fv_float)?.gone()
            return
        }
        res.observeResource { mainFloat ->
            if (mainFloat == null) {
                findViewCached<FloatView>(R.id.fv_float)?.gone()
            } else {
                homeFloatIcon = mainFloat.defaultIcon
                showFloat(mainFloat)
            }
        }
    }

    fun handleMineFloatData(res: Resource<MainFloat?>) {
        if (!res.isSuccess()) {
            findViewCached<FloatView>(R.id.fv_float)?.gone()
            return
        }
        res.observeResource { mainFloat ->
            if (mainFloat == null) {
                findViewCached<FloatView>(R.id.fv_float)?.gone()
            } else {
                mineFloatIcon = mainFloat.defaultIcon
                showFloat(mainFloat)
            }
        }
    }

    /**
     * A failure clears the badge, because updateCartBadge turns "0" into an empty badge. A null
     * quantity leaves the badge unchanged.
     */
    fun handleCartQtyData(res: Resource<String?>) {
        if (!res.isSuccess()) {
            updateCartBadge("0")
            return
        }
        res.observeResource { qty ->
            if (qty != null) updateCartBadge(qty)
        }
    }

    fun handleDefaultAddress(res: Resource<ReceiveResult?>) {
        res.observeResource { address ->
            if (address != null) saveDefaultAddress(address)
        }
    }

    /**
     * Lists shorter than four fall back to the defaults. Entries with an unknown linkNo add no
     * tab, so five entries with one unknown code give four tabs and tabCount 4.
     */
    fun renderBottomTabs(bottoms: ArrayList<MainBottom>) {
        if (bottoms.size < 4) {
            setDefaultTabs()
            return
        }
        val items = ArrayList<TabBarBean.ItemBean>()
        bottoms.forEach { bottom ->
            when (bottom.linkNo) {
                "10" -> items.add(
                    TabBarBean.ItemBean(
                        "/main/home",
                        true,
                        iconPath = bottom.defaultIcon,
                        selectedIconPath = bottom.selectIcon
                    )
                )

                "11" -> items.add(
                    TabBarBean.ItemBean(
                        "/main/classify",
                        true,
                        iconPath = bottom.defaultIcon,
                        selectedIconPath = bottom.selectIcon
                    )
                )

                "13" -> items.add(
                    TabBarBean.ItemBean(
                        "/main/cart",
                        true,
                        iconPath = bottom.defaultIcon,
                        selectedIconPath = bottom.selectIcon
                    )
                )

                "12" -> items.add(
                    TabBarBean.ItemBean(
                        "/main/mine",
                        true,
                        iconPath = bottom.defaultIcon,
                        selectedIconPath = bottom.selectIcon
                    )
                )

                "17" -> items.add(
                    TabBarBean.ItemBean(
                        "/web/fragment",
                        true,
                        iconPath = bottom.defaultIcon,
                        selectedIconPath = bottom.selectIcon
                    )
                )
            }
        }
        tabCount = items.size
        val tabBar = findViewCached<TabBarView>(R.id.tab_bar) ?: return
        // Only the first entry's background is used; white is the default when it is null.
        val bg = bottoms.firstOrNull()?.background
        tabBar.initTabs(
            TabBarBean(background = bg ?: "#ffffff", items = items), routePath, ::selectedListener
        )
        tabBar.setReselectListener(::reselectedListener)
        // An unrecognised first entry adds no tab, so the first tab shown is the default then.
        defaultRoute = linkNoToRoute(bottoms).ifEmpty { items.firstOrNull()?.id.orEmpty() }
        // Initial selection prefers the intent's route, then the tab already shown (for example
        // when the list reloads), then the default.
        tabBar.selectTab(routePath ?: currentRoute.ifEmpty { defaultRoute })
    }

    /**
     * Reads only the first entry. renderBottomTabs calls it only after checking that the list has
     * at least four entries, so index 0 exists.
     */
    fun linkNoToRoute(bottoms: ArrayList<MainBottom>): String {
        return when (bottoms[0].linkNo) {
            "10" -> "/main/home"
            "11" -> "/main/classify"
            "13" -> "/main/cart"
            "12" -> "/main/mine"
            "17" -> "/web/fragment"
            else -> ""
        }
    }

    /**
     * Each branch shows its fragment and records currentRoute. The float is visible only on home
     * and mine, and only when that tab's icon is known.
     */
    fun selectedListener(item: TabBarBean.ItemBean) {
        when (item.id) {
            "/main/home" -> {
                switchFragment(
                    currentFragment, homeFragment, MainChannel.HOME.description
                )
                currentFragment = homeFragment
                currentRoute = item.id
                if (needRefresh) getViewModel().loadFloat()
                findViewCached<FloatView>(R.id.fv_float)?.let { view ->
                    view.setVisibleOrGone(!homeFloatIcon.isNullOrEmpty())
                    view.applyGrayFilter()
                }
            }

            "/main/classify" -> {
                switchFragment(
                    currentFragment, classifyFragment, MainChannel.CLASSIFY.description
                )
                currentFragment = classifyFragment
                currentRoute = item.id
                findViewCached<FloatView>(R.id.fv_float)?.gone()
            }

            "/main/cart" -> {
                // Logged out, the fragment and currentRoute stay as they were. Login opens, and
                // 500 ms later message 2 reselects currentRoute so the bar matches the fragment
                // that is shown.
                if (AccessTokenStore.instance.isLoggedIn()) {
                    switchFragment(
                        currentFragment, cartFragment, MainChannel.CART.description
                    )
                    currentFragment = cartFragment
                    currentRoute = item.id
                } else {
                    JumpProvider().navigateToLogin("cart")
                    handler.sendEmptyMessageDelayed(2, 500)
                }
                findViewCached<FloatView>(R.id.fv_float)?.gone()
            }

            "/main/mine" -> {
                switchFragment(
                    currentFragment, mineFragment, MainChannel.MINE.description
                )
                currentFragment = mineFragment
                currentRoute = item.id
                // Unlike home, mine reloads its float on every selection, whatever needRefresh
                // says, passing "20" to the load.
                getViewModel().loadFloat("20")
                findViewCached<FloatView>(R.id.fv_float)?.let { view ->
                    view.setVisibleOrGone(!mineFloatIcon.isNullOrEmpty())
                    view.applyGrayFilter(1f)
                }
            }

            "/web/fragment" -> {
                // The URL is written into the fragment's arguments on every selection, creating
                // the Bundle if there is none, before the fragment is shown.
                webFragment?.let { fragment ->
                    if (fragment.arguments == null) {
                        fragment.arguments = Bundle().apply {
                            putString(
                                "web_url",
                                AppConfig.getInstance().getConfig("NOTE_INDEX_URL")
                            )
                        }
                    } else {
                        fragment.arguments?.putString(
                            "web_url", AppConfig.getInstance().getConfig("NOTE_INDEX_URL")
                        )
                    }
                }
                switchFragment(
                    currentFragment, webFragment, MainChannel.WEB.description
                )
                currentFragment = webFragment
                currentRoute = item.id
                findViewCached<FloatView>(R.id.fv_float)?.gone()
            }
        }
    }

    /**
     * Does nothing without a default icon. A tap on the collapsed view loads openIcon expanded and
     * schedules the collapse in 5000 ms, and only does so if openIcon exists. A tap on the
     * expanded view restarts that timer and navigates. A drag cancels the timer until the drag
     * ends.
     */
    fun showFloat(mainFloat: MainFloat) {
        mainFloat.defaultIcon?.let {
            loadFloatIcon(it, false)
            findViewCached<FloatView>(R.id.fv_float)?.let { view ->
                view.setTopEdges(view.dp2px(79) + StatusBarUtils.getStatusBarHeight(this))
                view.setOnClickListener {
                    if (view.isExpanded()) {
                        handler.removeMessages(0)
                        handler.sendEmptyMessageDelayed(0, 5000)
                        navigate(mainFloat)
                    } else {
                        mainFloat.openIcon?.let {
                            loadFloatIcon(
                                it, true
                            )
                            handler.sendEmptyMessageDelayed(0, 5000)
                        }
                    }
                }
                view.setOnDragListener(object : FloatView.DragListener {
                    override fun onStart() {
                        handler.removeMessages(0)
                    }

                    override fun onDragEnd() {
                        handler.sendEmptyMessageDelayed(0, 5000)
                    }
                })
            }
        }
    }

    fun showMask(mask: MainMask) {
        // Shown only while the home fragment is in front and the mask has an image URL. The dialog
        // takes the full screen height and cannot be dismissed by cancel.
        if (currentFragment != null && currentFragment is HomeFragment && mask.imgUrl != null) {
            MainMaskDialog.newInstance(mask).apply {
                setSize(0, ScreenUtils.getScreenHeight(this@MainActivity))
                isCancelableFlag = false
                show(supportFragmentManager)
            }
        }
    }

    /**
     * Fallback bar: four tabs using local drawables and no web tab. Unlike renderBottomTabs, it
     * changes neither tabCount nor defaultRoute.
     */
    fun setDefaultTabs() {
        val items = arrayListOf(
            TabBarBean.ItemBean(
                "/main/home", false, "", iconId = R.drawable.index, selectedIconId = R.drawable.index_on
            ), TabBarBean.ItemBean(
                "/main/classify",
                false,
                "",
                iconId = R.drawable.classify,
                selectedIconId = R.drawable.classify_on
            ), TabBarBean.ItemBean(
                "/main/cart", false, "", iconId = R.drawable.cart, selectedIconId = R.drawable.cart_on
            ), TabBarBean.ItemBean(
                "/main/mine",
                false,
                "",
                iconId = R.drawable.mylitchi,
                selectedIconId = R.drawable.mylitchi_on
            )
        )
        val tabBar = findViewCached<TabBarView>(R.id.tab_bar) ?: return
        tabBar.initTabs(
            TabBarBean(items = items), routePath, ::selectedListener
        )
        tabBar.setReselectListener(::reselectedListener)
        tabBar.selectTab(routePath ?: currentRoute.ifEmpty { "/main/home" })
    }

    fun reselectedListener(item: TabBarBean.ItemBean) {
        // Only reselecting home has an effect: it posts a HomeEvent with code 2000.
        if (item.id == "/main/home") EventBus.getDefault().post(HomeEvent<String>(2000))
    }

    fun updateCartBadge(qty: String) {
        // "0" becomes an empty badge, for example "3" shows 3 and "0" clears the badge.
        findViewCached<TabBarView>(R.id.tab_bar)?.setBadge(
            if (qty == "0") "" else qty, "/main/cart", tabCount
        )
    }


    fun saveDefaultAddress(address: ReceiveResult) {
        // Stores the address as JSON synchronously, then posts EventMessage 4003 carrying the same
        // object.
        SpUtils.putSync(this, "default_address", address.toJson())
        val event = EventMessage<ReceiveResult>(4003)
        event.setData(address)
        EventBus.getDefault().post(event)
    }

    /**
     * Glide delivers asynchronously, so the route is checked again on arrival. If the user has
     * moved off home and mine by then, the image is dropped. The view is sized to 1.5 times the
     * drawable's intrinsic size, so 40×40 becomes 60×60.
     */
    fun loadFloatIcon(url: String, open: Boolean) {
        findViewCached<FloatView>(R.id.fv_float)?.let { view ->
            Glide.with(view).load(url).into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable, transition: Transition<in Drawable>?
                ) {
                    if (currentRoute == "/main/home" || currentRoute == "/main/mine") {
                        view.visible()
                        view.layoutParams.width = (resource.intrinsicWidth * 1.5f).roundToInt()
                        view.layoutParams.height = (resource.intrinsicHeight * 1.5f).roundToInt()
                        view.setImageDrawable(resource)
                        view.setExpanded(open)
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        }
    }

    /**
     * The first use of a fragment adds it and hides the previous one. Later uses only hide and
     * show, so fragments keep their state. When "to" is null, the transaction is never committed.
     */
    fun switchFragment(
        from: Fragment?, to: Fragment?, tag: String
    ) {
        val transaction = supportFragmentManager.beginTransaction()
        if (to?.isAdded != true) {
            from?.let { transaction.hide(it) }
            to?.let { transaction.add(R.id.content, it, tag).commit() }
        } else {
            from?.let { transaction.hide(it) }
            transaction.show(to).commit()
        }
    }

    /**
     * Adds into android.R.id.content, above the whole layout rather than the tab container. The
     * first open adds the panel and later opens show it. Closing only hides it, and only if it was
     * added.
     */
    fun toggleAddressSelector(open: Boolean) {
        addressSelectorFragment?.let {
            val ft = supportFragmentManager.beginTransaction().setCustomAnimations(
                R.anim.anim_bottom_in, R.anim.anim_bottom_out
            )
            if (open) {
                if (it.isAdded) ft.show(it).commit()
                else ft.add(android.R.id.content, it, "address_selector").commit()
            } else if (it.isAdded) ft.hide(it).commit()
        }
    }

    /**
     * Only views that are found get cached. A missing id is searched for again on each call.
     */
    fun <T : View> findViewCached(id: Int): T? = viewCache[id] as? T ?: run {
        val view = findViewById<T?>(id)
        view?.let { viewCache[id] = it }
        view
    }
}
