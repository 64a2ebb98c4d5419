/*
 * Builds one home tab as a scrolling list of typed modules. The view model's index result arrives
 * in handleData, and applyHomeModule turns each raw module into a typed item that the adapter
 * draws through the binder registered for its class. Type "61" entries start separate hot-goods
 * loads, whose results either fill the shared binders or remove the module. A "60" entry stores a
 * notice text, and the goods it names are appended once through load-more. The flags hasNoticeBar,
 * dataLoaded and noticeText link these callbacks, and scrolling drives the toolbar fade, the
 * back-to-top button and the end-of-list state.
 */
package app.classify

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.AbstractHomeSubBinding
import app.dialog.BaseDataBindingFragment
import app.message.MessageEvent
import com.valrinex.litchi.lib.base.mvvm.LiveDataBinder
import com.valrinex.litchi.lib.base.mvvm.observeResource
import app.home.EmptyGoodsAdapter
import app.home2.HomeChannelBinder
import app.home2.HomeColumnBinder
import app.home2.HomeBannerBinder
import app.home2.HomeBigBannerBinder
import app.home2.HomeGridBinder
import app.home2.HomeLiveBinder
import app.home2.HomeMapBinder
import app.home2.HomeModuleHotGoods2Binder
import app.home2.HomeModuleHotGoodsBinder
import app.home2.HomeScrollColumnBinder
import app.home2.HomeSpecialLeftBinder
import app.home2.HomeSpecialRightBinder
import app.home2.HomeSpecialTopBinder
import app.home2.GoodsBinder
import app.home2.RecordBannerBinder
import app.main.ui.SecurityRecordFooter
import app.main.ui.SpanSizeItemDecoration
import app.router.AppConfig
import app.statusbar.StatusBarUtils
import app.ui.gone
import app.ui.setVisibleOrGone
import app.ui.visible
import app.util.AspectRatioUtils
import app.widget.LoadMoreFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.google.android.material.animation.ArgbEvaluatorCompat
import com.valrinex.litchi.lib.base.BaseApplication
import com.valrinex.litchi.lib.base.module.entity.Goods
import com.valrinex.litchi.lib.base.module.entity.GoodsMark
import com.valrinex.litchi.lib.base.module.provider.JumpProvider
import com.valrinex.litchi.lib.common.utils.SpUtils
import com.valrinex.litchi.lib.net.dto.Resource
import com.valrinex.litchi.lib.third.wechat.WechatHelper
import com.valrinex.litchi.module.main.BR
import com.valrinex.litchi.module.main.R
import com.valrinex.litchi.module.main.entity.HomeModule
import com.valrinex.litchi.module.main.entity.HomeModuleBanner
import com.valrinex.litchi.module.main.entity.HomeModuleBigBanner
import com.valrinex.litchi.module.main.entity.HomeModuleChannel
import com.valrinex.litchi.module.main.entity.HomeModuleColumn
import com.valrinex.litchi.module.main.entity.HomeModuleGoods
import com.valrinex.litchi.module.main.entity.HomeModuleGrid
import com.valrinex.litchi.module.main.entity.HomeModuleHotGoods
import com.valrinex.litchi.module.main.entity.HomeModuleHotGoods2
import com.valrinex.litchi.module.main.entity.HomeModuleLive
import com.valrinex.litchi.module.main.entity.HomeModuleMap
import com.valrinex.litchi.module.main.entity.HomeModuleRecordBanner
import com.valrinex.litchi.module.main.entity.HomeModuleScrollColumn
import com.valrinex.litchi.module.main.entity.HomeModuleSpecialLeft
import com.valrinex.litchi.module.main.entity.HomeModuleSpecialRight
import com.valrinex.litchi.module.main.entity.HomeModuleSpecialTop
import com.valrinex.litchi.module.main.entity.SpanSize
import com.valrinex.litchi.module.main.viewmodel.HomeSubViewModel
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import org.greenrobot.eventbus.EventBus

/**
 * Reads its nav number, single flag and index from the arguments written by newInstance, and
 * reports the page background colour to an optional BgColorListener.
 */
class HomeSubFragment : BaseDataBindingFragment<AbstractHomeSubBinding,HomeSubViewModel>() {

    private lateinit var navNo: String // 导航菜单ID

    private var isSingle = false // 是否需要显示toolbar

    /**
     * Tab index from the arguments. Any value above 0 lets the "09" big banner show even on the
     * first load.
     */
    private var index = 0
    private var hotGoodsRemark: String? = null // 热卖商品Remark
    private var hotGoodsRemark2: String? = null // 热卖商品2 Remark
    /**
     * Set at the very end of applyHomeModule. Once it is true, loadData only re-sends bgColor
     * instead of requesting the index, and the "09" banner is no longer filtered out.
     */
    private var dataLoaded = false // 数据是否已加载
    /**
     * True from the time a "60" module is parsed until setGoodsList runs. The load-more listener
     * and the record-footer step in applyHomeModule both branch on it.
     */
    private var hasNoticeBar = false
    /**
     * Total vertical scroll distance in pixels, refreshed on every scroll event. It drives the
     * toolbar fade and the back-to-top button.
     */
    private var scrollOffset = 0 // 滚动偏移量

    /**
     * Assigned only when a "61" module is parsed. The hot-goods handlers remove exactly this
     * instance from the adapter.
     */
    private lateinit var homeModuleHotGoods: HomeModuleHotGoods // 热卖商品模块
    private lateinit var homeModuleHotGoods2: HomeModuleHotGoods2 // 热卖商品2模块

    /**
     * Held as a single instance so that initView can remove it before adding it again, which
     * leaves one copy on the list each time the view is set up.
     */
    private val itemDecoration by lazy {
        SpanSizeItemDecoration()
    }
    /**
     * Kept as fields because handleHotGoodsList passes goods to this same binder instance that the
     * adapter uses to draw HomeModuleHotGoods.
     */
    private val hotGoodsBinder by lazy {
        HomeModuleHotGoodsBinder()
    }

    private val hotGoods2Binder by lazy {
        HomeModuleHotGoods2Binder()
    }

    private var backgroundListener: BgColorListener? = null

    /**
     * Remark of the "60" module, used as the argument of the goods-list request. While it is
     * empty, reaching the bottom of the list ends load-more.
     */
    private var noticeText = ""
    /**
     * Last page background colour. It starts at the same default that failed loads send, and
     * loadData replays it to the listener once data is loaded.
     */
    private var bgColor = "#F4F5F9"

    /**
     * Created on first use because requireContext needs the fragment to be attached.
     */
    private val recordFooter by lazy {
        SecurityRecordFooter(requireContext())
    }

    /**
     * Maps each module class to the binder that draws it. Every class added in applyHomeModule or
     * handleGoodsList has a registration here.
     */
    private val adapter by lazy {
        EmptyGoodsAdapter().apply {
            addItemBinder(HomeModuleBigBanner::class.java, HomeBigBannerBinder(), null)
            addItemBinder(HomeModuleBanner::class.java, HomeBannerBinder(), null)
            addItemBinder(HomeModuleRecordBanner::class.java, RecordBannerBinder(), null)
            addItemBinder(HomeModuleMap::class.java, HomeMapBinder(), null)
            addItemBinder(HomeModuleColumn::class.java, HomeColumnBinder(), null)
            addItemBinder(HomeModuleScrollColumn::class.java, HomeScrollColumnBinder(), null)
            addItemBinder(HomeModuleSpecialTop::class.java, HomeSpecialTopBinder(), null)
            addItemBinder(HomeModuleSpecialLeft::class.java, HomeSpecialLeftBinder(), null)
            addItemBinder(HomeModuleSpecialRight::class.java, HomeSpecialRightBinder(), null)
            addItemBinder(HomeModuleChannel::class.java, HomeChannelBinder(), null)
            addItemBinder(HomeModuleGrid::class.java, HomeGridBinder(), null)
            addItemBinder(HomeModuleGoods::class.java, GoodsBinder(), null)
            addItemBinder(HomeModuleHotGoods::class.java, hotGoodsBinder, null)
            addItemBinder(HomeModuleHotGoods2::class.java, hotGoods2Binder, null)
            addItemBinder(HomeModuleLive::class.java, HomeLiveBinder(), null)
            // Every item in the list must implement SpanSize or this cast fails. Its spanSize sets
            // how many columns the item takes.
            setGridSpanSizeLookup { gridLayoutManager, viewType, position ->
                (data[position] as SpanSize).spanSize
            }
            // Load-more is the path that fetches the notice goods. With a notice bar, the next
            // page comes from loadNotice; without one, the footer is marked finished at once.
            loadMoreModule.apply {
                isEnableLoadMore = true
                isAutoLoadMore = true
                loadMoreView = LoadMoreFooter()
                setOnLoadMoreListener {
                    if (hasNoticeBar) {
                        loadNotice()
                    } else {
                        loadMoreEnd(true)
                    }
                }
            }
        }
    }

    /**
     * Missing arguments fall back to an empty nav number, false and 0. The keys match the ones
     * written by newInstance.
     */
    override fun readArguments() {
        navNo = arguments?.getString("nav_no") ?: ""
        isSingle = arguments?.getBoolean("is_single") ?: false
        index = arguments?.getInt("index") ?: 0
    }

    /**
     * After the first successful apply, only the stored background colour is sent to the listener,
     * so no new index request is made.
     */
    override fun loadData() {
        if (dataLoaded) {
            backgroundListener?.accept(bgColor)
        } else {
            viewModel.loadIndex(navNo, true)
        }
    }

    /**
     * Uses null-safe lookups, so a view missing from the layout is left without a handler instead
     * of throwing.
     */
    override fun initListener() {
        view?.findViewById<ImageView>(R.id.iv_to_top)?.setOnClickListener {
            onScrollTopClick(it)
        }
        view?.findViewById<TextView>(R.id.tv_search_2)?.setOnClickListener {
            onSearchClick(it)
        }
        view?.findViewById<ImageView>(R.id.iv_right)?.setOnClickListener {
            onContactClick(it)
        }
    }

    /**
     * Sets up the toolbar, the pull-to-refresh layout and the list. The toolbar is visible and
     * fitted to the status bar only when isSingle is true.
     */
    override fun initView(mView: View) {
        if (isSingle) {
            requireView().findViewById<Toolbar>(R.id.toolbar).visible()
            view?.findViewById<Toolbar>(R.id.toolbar)?.also {
                StatusBarUtils.setTitleBar(this, it)
            }
        } else {
            requireView().findViewById<Toolbar>(R.id.toolbar).gone()
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh).apply {
            // The refresh layout's own load-more is turned off, because paging is handled by the
            // adapter's load-more module.
            this.setEnableLoadMore(false)
            /* 下拉动画 */
            setRefreshHeader(MaterialHeader(requireContext()).apply {
                this.setShowBezierWave(true)
            })

            /* 背景色 */
            setPrimaryColorsId(R.color.transparent)

            this.setOnMultiListener(object : SimpleMultiListener() {
                /* 下拉刷新 */
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Pull-to-refresh calls loadIndex without the second argument, and handleData
                    // later ends the refresh animation.
                    viewModel.loadIndex(navNo)
                }

                /* 下拉 */
                override fun onHeaderMoving(
                    header: RefreshHeader?,
                    isInitial: Boolean,
                    headerTranslationPercent: Float,
                    offset: Int,
                    headerHeight: Int,
                    maxDragHeight: Int
                ) {
                    // Fades the toolbar as the header is pulled. A 40% pull gives alpha 0.6, and
                    // pulls past the full header height clamp to alpha 0.
                    if (isSingle) {
                        requireView().findViewById<Toolbar>(R.id.toolbar).alpha =
                            1 - headerTranslationPercent.coerceAtMost(1f)
                    }
                }

                override fun onStateChanged(
                    refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState
                ) {

                }


            })
        }

        requireView().findViewById<RecyclerView>(R.id.rv_list).let {
            it.removeItemDecoration(itemDecoration)
            it.addItemDecoration(itemDecoration)
            it.adapter = adapter
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // computeVerticalScrollOffset returns the absolute distance scrolled rather
                    // than the delta dy, so the toolbar and button states follow the list
                    // position.
                    scrollOffset = recyclerView.computeVerticalScrollOffset()
                    updateToolbarBackground(scrollOffset)
                    // At the bottom of a scrolled list with no notice text, loadMoreEnd(true) is
                    // posted. It then runs after this scroll callback returns rather than inside it.
                    if (!recyclerView.canScrollVertically(1)
                        && scrollOffset > 0 && noticeText.isEmpty()
                    ) {
                        requireView().findViewById<RecyclerView>(R.id.rv_list).post {
                            adapter.loadMoreModule.loadMoreEnd(true)
                        }
                    }
                    // The back-to-top button appears only after more than 1200 pixels of scroll.
                    view?.findViewById<ImageView>(R.id.iv_to_top)?.setVisibleOrGone(
                        scrollOffset > 1200
                    )
                }
            })
        }
    }

    /**
     * Connects the four view-model streams to their handlers. The index, the notice goods and each
     * hot-goods list all arrive through these observers.
     */
    override fun initView() {
        LiveDataBinder.observe(this, viewModel.index, this::handleData)
        LiveDataBinder.observe(this, viewModel.goodsList, this::handleGoodsList)
        LiveDataBinder.observe(this, viewModel.hotGoodsList, this::handleHotGoodsList)
        LiveDataBinder.observe(this, viewModel.hotGoodsList2, this::handleHotGoodsList2)
    }

    /* 回到顶部 */
    private fun onScrollTopClick(view: View) {
        // Jumps straight to the first item without a smooth-scroll animation.
        this.view?.findViewById<RecyclerView>(R.id.rv_list)?.let {
            it.scrollToPosition(0)
        }
    }

    /* 搜索 */
    private fun onSearchClick(view: View) {
        // Does nothing when SEARCH_URL is absent from the app config.
        val url = AppConfig.lazyInstance.getConfig("SEARCH_URL")
        url?.also {
            JumpProvider().openWebPage(url)
        }
    }

    /* 联系客户 */
    private fun onContactClick(view: View) {
        // The click is ignored when no customer-service path is configured.
        val path = AppConfig.lazyInstance.getConfig("CONTACT_CUSTOMER_SERVICE_PATH")
        path?.also {
            WechatHelper.instance.launchMiniProgram("YOUR_MINI_PROGRAM_ID",path)
        }
    }

    override fun getLayoutId() = R.layout.fragment_home_sub

    /**
     * Converts the server module list into adapter items in server order. Entries with a null or
     * unknown type, or without the data their type needs, are dropped. The hot-goods remarks are
     * cleared first, so each refresh assigns the first and second hot-goods modules again.
     */
    private fun applyHomeModule(module: HomeModule) {
        bgColor = module.bgColor
        backgroundListener?.accept(module.bgColor)
        hotGoodsRemark = null
        hotGoodsRemark2 = null

        val moduleList = arrayListOf<Any>()
        module.moduleList?.forEach { item ->
            if (null == item.moduleType) {
                return@forEach
            }
            when (item.moduleType) {
                // 首焦轮播图
                "09" -> {
                    // The big banner is skipped only on the first load of an embedded tab at index
                    // 0. It shows on a later refresh, in single mode, or on any other tab. Its
                    // aspect ratio comes from the first image.
                    if (item.list.isNullOrEmpty() || !(isSingle || dataLoaded || index > 0)) {
                        return@forEach
                    }

                    moduleList.add(
                        HomeModuleBigBanner(
                            item.list,
                            item.remark,
                            item.background,
                            AspectRatioUtils.getAspectRatio(item.list[0].imgUrl)
                        )
                    )
                }
                // 10 轮播图
                "10" -> {

                    // Needs at least three images. With exactly two, 2 >= 2 is true and the module
                    // is dropped.
                    if (item.list.isNullOrEmpty() || 2 >= item.list.size) {
                        return@forEach
                    }
                    moduleList.add(
                        HomeModuleBanner(
                            item.list,
                            item.remark,
                            item.background,
                            AspectRatioUtils.getAspectRatio(item.list[0].imgUrl)
                        )
                    )
                }
                "12" -> {
                    // Needs at least five entries and keeps no more than the first 20.
                    if (item.list.isNullOrEmpty() || 4 >= item.list.size) {
                        return@forEach
                    }
                    moduleList.add(
                        HomeModuleRecordBanner(
                            item.list.take(20),
                            item.remark,
                            item.background
                        )
                    )
                }

                // 20 地图
                "20" -> {
                    if (null == item.data) {
                        return@forEach
                    }
                    // Unlike the list-based modules, the background colour here comes from
                    // data.bgColor rather than item.background.
                    moduleList.add(HomeModuleMap(item.data,item.remark,item.data.bgColor))
                }

                // 30 列表
                "30" -> {
                    if (item.list.isNullOrEmpty()) {
                        return@forEach
                    }
                    moduleList.add(
                        HomeModuleColumn(
                            item.list,
                            item.remark,
                            item.background,
                            AspectRatioUtils.getAspectRatio(item.list[0].imgUrl)
                        )
                    )
                }
                // 31 横向滚动列表
                "31" -> {
                    val data = item.data
                    // Needs data with at least three goods.
                    if (null == data || data.goodsList.isNullOrEmpty() || 2 >= data.goodsList.size) {
                        return@forEach
                    }
                    moduleList.add(HomeModuleScrollColumn(data,item.remark,data.bgColor))
                }
                "40" -> {
                    val data = item.data
                    if (null == data) {
                        return@forEach
                    }
                    // Only imgPosition values "1", "2" and "3" produce an item, and any other
                    // value drops the module.
                    when (data.imgPosition) {
                        // 左图右文
                        "1" -> {
                            // The left and right layouts both need at least four goods.
                            if (data.goodsList.isNullOrEmpty() || 3 >= data.goodsList.size) {
                                return@forEach
                            }
                            moduleList.add(HomeModuleSpecialLeft(data,item.remark,data.bgColor))
                        }
                        // 右图左文
                        "2" -> {
                            if (data.goodsList.isNullOrEmpty() || 3 >= data.goodsList.size) {
                                return@forEach
                            }
                            moduleList.add(HomeModuleSpecialRight(data,item.remark,data.bgColor))
                        }
                        // 上图下文
                        "3" -> {
                            // && binds tighter than ||, so this reads as a null list, or a size
                            // that is neither 3 nor 6. For example, five goods drop the module.
                            if (null == data.goodsList || data.goodsList.size != 3 && data.goodsList.size != 6) {
                                return@forEach
                            }
                            moduleList.add(HomeModuleSpecialTop(data,item.remark,data.bgColor))
                        }
                    }
                }
                "41" -> {
                    // Needs at least four entries.
                    if (item.list.isNullOrEmpty() || 3 >= item.list.size) {
                        return@forEach
                    }
                    moduleList.add(HomeModuleChannel(item.list,item.remark,item.background))
                }
                // 50 宫格
                "50" -> {
                    // Needs at least four entries and keeps exactly the first four. For example,
                    // seven entries show four.
                    if (item.list.isNullOrEmpty() || 3 >= item.list.size) {
                        return@forEach
                    }
                    moduleList.add(
                        HomeModuleGrid(
                            item.list.take(4),
                            item.remark,
                            item.background
                        )
                    )
                }
                // 80 直播
                "80" -> {
                    if (item.list.isNullOrEmpty()) {
                        return@forEach
                    }
                    val picItem = item.list[0]
                    var aspectRatio: Float? = null
                    // The ratio is height over width, so a 400-wide, 300-high image gives 0.75. If
                    // either size is zero or negative, it stays null. At most ten entries are
                    // kept.
                    if (picItem.imgWidth > 0 && picItem.imgHeight > 0) {
                        aspectRatio = picItem.imgHeight.toFloat() / picItem.imgWidth
                    }
                    moduleList.add(HomeModuleLive(item.list.take(10), aspectRatio))
                }

                // 热卖商品：第一个为热卖商品模块，之后的为热卖商品2模块
                "61" -> {
                    if (null == item.remark) {
                        return@forEach
                    }
                    // The first "61" entry with a remark becomes hot goods 1. Each later one
                    // replaces hotGoodsRemark2 and homeModuleHotGoods2, so only the last later
                    // remark is requested.
                    if (null == hotGoodsRemark) {
                        hotGoodsRemark = item.remark
                        homeModuleHotGoods = HomeModuleHotGoods(item.moduleNm)
                        moduleList.add(homeModuleHotGoods)
                    } else {
                        hotGoodsRemark2 = item.remark
                        homeModuleHotGoods2 = HomeModuleHotGoods2(item.moduleNm)
                        moduleList.add(homeModuleHotGoods2)
                    }
                }
                "60" -> {
                    if (null == item.remark) {
                        return@forEach
                    }

                    // Adds no item of its own. It only stores the remark and sets hasNoticeBar,
                    // which switches load-more over to fetching goods.
                    noticeText = item.remark
                    hasNoticeBar = true
                }

            }
        }

        // The empty view is set only when there are no modules and no notice goods still to come.
        if (moduleList.isEmpty() && !hasNoticeBar) {
            adapter.setEmptyView(R.layout.view_no_data)
        }
        adapter.setList(moduleList)
        // With a notice bar, the footer is added later, by setGoodsList or handleGoodsList, once
        // the goods request returns.
        if (!hasNoticeBar) {
            showRecordFooter()
        }

        // Goods for the notice bar are requested here only when the adapter holds no data.
        // Otherwise the load-more listener calls loadNotice while hasNoticeBar is still set.
        if (hasNoticeBar && adapter.data.isEmpty()) {
            viewModel.loadGoodsList(noticeText)
        }
        // 加载热卖商品
        hotGoodsRemark?.let {
            viewModel.loadHotGoodsList(it)
        }
        // 加载热卖商品2
        hotGoodsRemark2?.let {
            viewModel.loadHotGoodsList2(it)
        }

        // 是否显示弹窗
        val isShowMask = SpUtils.get(BaseApplication.instance, "is_show_mask", false) as Boolean
        if (isShowMask) {
            EventBus.getDefault().post(MessageEvent<Any>(1001))
        }

        // Event 1001 is posted only when the stored flag is set, while 1002 is posted on every
        // successful apply.
        EventBus.getDefault().post(MessageEvent<Any>(1002))

        // Set last, so the "09" check above still sees the first-load value.
        dataLoaded = true
    }

    /**
     * Appends the goods after the existing modules instead of replacing them, then adds the record
     * footer.
     */
    private fun setGoodsList(goodsList: List<Any>) {
        adapter.addData(goodsList)
        showRecordFooter()

        // After the first goods page is applied, hasNoticeBar is cleared. From then on the
        // load-more listener takes the loadMoreEnd(true) branch instead of loading again.
        hasNoticeBar = false
        view?.findViewById<RecyclerView>(R.id.rv_list)?.also {
            val layoutManager = it.layoutManager as LinearLayoutManager
            // The 50 ms delay lets the newly added goods be laid out before loadMoreEnd(true) runs.
            it.postDelayed({
                adapter.loadMoreModule.loadMoreEnd(true)
            }, 50L)
        }
    }

    /**
     * Ends the refresh animation first, so a failed load still stops the spinner. A failure and a
     * null success body both clear the list, show the empty view and send the default colour.
     */
    private fun handleData(resource: Resource<HomeModule>) {
        view?.findViewById<SmartRefreshLayout>(R.id.srl_refresh)?.finishRefresh()
        if (!resource.isSuccess()) {
            adapter.setEmptyView(R.layout.view_no_data)
            adapter.setList(null)
            backgroundListener?.accept("#F4F5F9")
            return
        }
        observeResource(resource, onSuccess = { data ->
            data?.also {
                applyHomeModule(it)
            } ?: run {
                adapter.setEmptyView(R.layout.view_no_data)
                adapter.setList(null)
                backgroundListener?.accept("#F4F5F9")
            }
        })
    }

    private fun handleGoodsList(resource: Resource<List<Goods>>) {

        // On failure only the footer is shown. hasNoticeBar stays set, so a later load-more call
        // requests the goods again.
        if (!resource.isSuccess()) {
            showRecordFooter()
            return
        }
        observeResource(resource, onSuccess = { data ->
            data?.also { goodsList ->
                val moduleList = arrayListOf<HomeModuleGoods>()

                goodsList.forEach { goods ->
                    var markList: List<GoodsMark> = arrayListOf()
                    goods.markList?.also {
                        // 有位置5的图片标签时，去掉位置2和4的标签
                        markList = if (it.any { mark -> mark.markPosition == 5 && !mark.imgUrl.isNullOrEmpty() }) {
                            it.filter { mark ->
                                mark.markPosition != 2 && mark.markPosition != 4
                            }
                        } else {
                            it
                        }
                    }
                    // The result is written back onto the Goods object itself before it is
                    // wrapped.
                    goods.markList = markList
                    moduleList.add(HomeModuleGoods(goods))
                }
                setGoodsList(moduleList)

            } ?: run {
                // A successful response with a null body still shows the footer, the same as a
                // failure.
                showRecordFooter()
            }
        })
    }

    /**
     * A failure, a null list or fewer than four goods removes the hot-goods module. Otherwise up
     * to 20 goods go to the shared binder, so 25 goods show 20.
     */
    private fun handleHotGoodsList(resource: Resource<List<Goods>>) {

        if (!resource.isSuccess()) {
            adapter.remove(homeModuleHotGoods)
            return
        }
        observeResource(resource, onSuccess = { goodsList ->
            if (null == goodsList) {
                adapter.remove(homeModuleHotGoods)
            } else if (4 > goodsList.size) {
                adapter.remove(homeModuleHotGoods)
            } else {
                hotGoodsBinder.setGoodsList(goodsList.take(20))
            }

        })
    }

    /**
     * Follows the same rules as handleHotGoodsList, applied to the second module and its own
     * binder.
     */
    private fun handleHotGoodsList2(resource: Resource<List<Goods>>) {

        if (!resource.isSuccess()) {
            adapter.remove(homeModuleHotGoods2)
            return
        }
        observeResource(resource, onSuccess = { goodsList ->
            if (null == goodsList) {
                adapter.remove(homeModuleHotGoods2)
            } else if (4 > goodsList.size) {
                adapter.remove(homeModuleHotGoods2)
            } else {
                hotGoods2Binder.setGoodsList(goodsList.take(20))
            }

        })
    }

    /**
     * Requests the goods for the stored notice text. The result comes back through
     * handleGoodsList.
     */
    private fun loadNotice() {
        viewModel.loadGoodsList(noticeText)
    }

    /**
     * Adds nothing while the footer has no view. Otherwise the footer is placed at index 0 among
     * the adapter's footers.
     */
    private fun showRecordFooter() {
        recordFooter.view?.also {
            adapter.setFooterView(it, 0)
        }
    }

    /**
     * The listener receives colour strings, either module.bgColor or the default colour.
     */
    fun setBackgroundListener(listener: BgColorListener) {
        backgroundListener = listener
    }

    /**
     * Blends from transparent to white over the first 100 pixels of scroll. An offset of 50 gives
     * fraction 0.5, a half-transparent white, and any offset of 100 or more is solid white.
     */
    private fun updateToolbarBackground(offset: Int) {

        val maxOffset = 100
        val currentOffset = offset.coerceAtMost(maxOffset).toFloat()
        val fraction = currentOffset / maxOffset
        val alphaColor = ArgbEvaluatorCompat.getInstance().evaluate(fraction, Color.TRANSPARENT, Color.WHITE)

        view?.findViewById<Toolbar>(R.id.toolbar)?.setBackgroundColor(alphaColor)
    }
    /**
     * Exposes the view model to the layout binding under the viewModel variable.
     */
    override fun getBindingVariables(): List<Pair<Int, Any>> {
        return listOf(BR.viewModel to viewModel)
    }

    /**
     * Releases all video players on pause, so videos from live modules do not keep running after
     * the page pauses.
     */
    override fun onPause() {
        super.onPause()
        GSYVideoManager.releaseAllVideos()
    }

    companion object {
        /**
         * @param isSingle 是否需要显示toolbar
         */
        fun newInstance(
            navNo: String, isSingle: Boolean, index: Int
        ) = HomeSubFragment().apply {
            arguments = Bundle().apply {
                putString("nav_no", navNo)
                putBoolean("is_single", isSingle)
                putInt("index", index)
            }
        }
    }

}
