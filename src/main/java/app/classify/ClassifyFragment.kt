/*
 * Shows a two-pane category screen: a left list of top-level categories and a right pane that
 * switches between a paged goods list and a three-column grid of grouped subcategories. The
 * no-argument initView() subscribes to four ViewModel streams, and each handle* method unwraps its
 * Resource before passing the data to a show* method that fills an adapter. Selecting a category,
 * either the first one on load or a tapped one, calls switchLayoutMode before requesting ads and
 * data, so catType and the right list's adapter are set before responses arrive. scrollOffset,
 * catType and catNo are shared by the load-more listener, banner placement and paging.
 */
package app.classify

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.home.BaseListAdapter
import com.valrinex.litchi.module.main.BR
import app.binding.AbstractClassifyBinding
import app.dialog.BaseDataBindingFragment
import com.valrinex.litchi.lib.base.mvvm.observe
import com.valrinex.litchi.lib.base.mvvm.observeResource
import app.home2.ClassifyBinder
import app.home2.ClassifyBottomBinder
import app.home2.ClassifyHeaderBinder
import app.log.Logger
import app.main.ui.ClassifyGoodsOffsetDecoration
import app.main.ui.ClassifyItemDecoration
import app.router.AppConfig
import app.statusbar.StatusBarUtils
import app.util.CornerRadiusUtils
import app.util.getAspectRatio
import app.widget.LoadMoreFooter
import com.gyf.immersionbar.ImmersionBar
import com.valrinex.litchi.lib.base.module.provider.JumpProvider
import com.valrinex.litchi.lib.common.utils.DensityUtils
import com.valrinex.litchi.lib.common.utils.ScreenUtils
import com.valrinex.litchi.lib.net.dto.Resource
import com.valrinex.litchi.module.main.R
import app.home.AdvertisementBannerAdapter
import app.home.ClassifyCategoryAdapter
import app.home.ClassifyGoodsAdapter
import com.valrinex.litchi.module.main.entity.Advertisement
import com.valrinex.litchi.module.main.entity.Classify
import com.valrinex.litchi.module.main.entity.ClassifyBottom
import com.valrinex.litchi.module.main.entity.ClassifyDiyGoods
import com.valrinex.litchi.module.main.entity.ClassifyHeader
import com.valrinex.litchi.module.main.entity.SecondaryClassify
import com.valrinex.litchi.module.main.entity.SpanSize
import com.valrinex.litchi.module.main.viewmodel.ClassifyViewModel
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

/**
 * 分类页面
 *
 */
class ClassifyFragment : BaseDataBindingFragment<AbstractClassifyBinding, ClassifyViewModel>() {
    /**
     * Vertical scroll offset of the right list, updated on every scroll; the load-more listener
     * asks for a page only when this is above 0, so an automatic load-more before any scroll sends
     * no request.
     */
    private var scrollOffset = 0

    // "22": 商品列表模式，"21": 分类网格模式
    private var catType: String = "22"
    /**
     * Category number shown on the right; empty until a category is selected, and loadNextPage
     * sends nothing while it is empty.
     */
    private var catNo = ""

    /**
     * Each decoration is a single lazy instance, so switchLayoutMode can remove the same object it
     * added earlier and decorations never pile up across switches.
     */
    private val gridDecoration by lazy { ClassifyItemDecoration() }
    private val listDecoration by lazy { ClassifyGoodsOffsetDecoration() }

    private val categoryAdapter by lazy {
        ClassifyCategoryAdapter().apply {
            setOnItemClickListener { _, _, position ->
                setSelectedPosition(position)
                // The clicked item is cast to Classify, so this adapter's data must hold only
                // Classify objects.
                val item = data[position] as Classify
                val itemCatNo = item.catNo
                // Tapping the already shown category, or one with a null catNo, only moves the
                // highlight and sends no request.
                if (itemCatNo != null && itemCatNo != catNo) {
                    catNo = itemCatNo
                    // switchLayoutMode runs first because it sets catType, which getPageAdInfo
                    // receives and which later decides which adapter gets the banner.
                    switchLayoutMode(item.isDiy == 1)
                    viewModel.getPageAdInfo(itemCatNo, catType)
                    if (item.isDiy == 1) {
                        viewModel.diyGoodsList(itemCatNo, 1)
                    } else {
                        viewModel.catList(itemCatNo)
                    }
                }
            }
        }
    }

    private val goodsAdapter by lazy {
        ClassifyGoodsAdapter().apply {

            loadMoreModule.apply {
                isEnableLoadMore = true
                isAutoLoadMore = true
                loadMoreView = LoadMoreFooter()
                // Pages are appended in showDiyGoods; this listener only decides whether to
                // request the next one.
                setOnLoadMoreListener {
                    if (scrollOffset > 0) {
                        loadNextPage()
                    }
                }
            }
            isUseEmpty = false
        }
    }

    private val classifyAdapter by lazy {
        BaseListAdapter().apply {
            addItemBinder(ClassifyHeader::class.java, ClassifyHeaderBinder())
            addItemBinder(Classify::class.java, ClassifyBinder())
            addItemBinder(ClassifyBottom::class.java, ClassifyBottomBinder())
            // Every item is cast to SpanSize to get its column span out of the grid's 3, so
            // anything put into this adapter must implement SpanSize or the cast fails.
            setGridSpanSizeLookup { gridLayoutManager, viewType, position ->
                (data[position] as SpanSize).spanSize
            }
            isUseEmpty = false
        }
    }

    override val title: String
        get() = getString(R.string.classify_title)


    /**
     * Status bar styling and the first request happen only before isLoaded is set; topCatList is
     * skipped when categories are already present.
     */
    override fun initData() {
        // 数据未初始化时才加载
        if (isLoaded.not()) {
            ImmersionBar.with(this, false).apply {
                statusBarDarkFont(true)
                init()
            }
            Logger.warn("classify", "ClassifyFragment initData")
            if (categoryAdapter.data.size < 1) {
                viewModel.topCatList()
            }
        }
    }

    override fun initListener() {
        // Goes through onClick so the fast-click check applies.
        requireView().findViewById<TextView>(R.id.tv_search).setOnClickListener(::onClick)
    }

    override fun initView(mView: View) {
        // 适配沉浸式状态栏
        toolbar?.apply {
            StatusBarUtils.setTitleBar(this@ClassifyFragment, this)
        }

        // 分类列表
        requireView().findViewById<RecyclerView>(R.id.rv_left).apply {
            adapter = categoryAdapter
        }

        // 商品列表
        requireView().findViewById<RecyclerView>(R.id.rv_right).apply {
            // All animation durations are set to zero and change animations are turned off, so
            // replacing or appending list data on a category switch shows without animation.
            var animator: RecyclerView.ItemAnimator? = itemAnimator
            if (animator != null) {
                animator.setAddDuration(0)
                animator.setChangeDuration(0)
                animator.setMoveDuration(0)
                animator.setRemoveDuration(0)
                (animator as SimpleItemAnimator).setSupportsChangeAnimations(false)
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // 垂直方向据顶端的距离
                    scrollOffset = recyclerView.computeVerticalScrollOffset()
                }
            })
        }
    }


    /**
     * catType at the moment the response arrives decides which adapter receives the banner.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun showAdvertisements(advertisements: List<Advertisement>?) {
        // Both branches remove the previous banner header first; a null or empty list leaves it
        // with no banner header.
        if (catType == "22") {
            goodsAdapter.removeAllHeaderView()
            if (!advertisements.isNullOrEmpty()) {
                // 使用 Banner 作为头部
                val bannerView = createBannerHeader(advertisements)
                goodsAdapter.addHeaderView(bannerView, 0)
                goodsAdapter.notifyDataSetChanged()
            }
        } else {
            classifyAdapter.removeAllHeaderView()
            if (!advertisements.isNullOrEmpty()) {
                // 创建包含Banner的头部视图
                val bannerView = createBannerHeader(advertisements)
                classifyAdapter.addHeaderView(bannerView, 0)
                classifyAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_classify

    /**
     * The first page goes through setList because switchLayoutMode empties the adapter; later
     * pages are appended. Example: totalQty 45, after pages of 20 and 20 the size is 40 < 45, so
     * loading stays open; after the last 5 the size is 45 and loadMoreEnd is called.
     */
    private fun showDiyGoods(result: ClassifyDiyGoods) {
        val adapter = goodsAdapter
        if (adapter.data.isEmpty()) {
            adapter.setList(result.list)
        } else {
            result.list?.let { adapter.addData(it) }
        }
        if (adapter.data.size < result.totalQty) {
            adapter.loadMoreModule.loadMoreComplete()
        } else {
            view?.findViewById<RecyclerView>(R.id.rv_right)?.run {

                // A 50 ms delay lets the RecyclerView lay out the new items so the visible
                // positions read by hasMoreItems are current.
                val manager = layoutManager as LinearLayoutManager
                // 延迟处理，等待RecyclerView完成布局后再判断
                postDelayed({
                    // The end footer is shown only when every item fits on screen (hasMoreItems
                    // false) and gone when the list overflows.
                    adapter.loadMoreModule.loadMoreEnd(hasMoreItems(manager))
                }, 50)
            }
        }
    }

    /**
     * Auto-selects the first category with the same mode switch and requests as a tap, then
     * replaces the left list; a list that is empty or whose first catNo is null only replaces the
     * list.
     */
    private fun showPrimaryClassifies(result: MutableList<Classify>) {
        val first = result.firstOrNull()
        val firstCatNo = first?.catNo
        if (first != null && firstCatNo != null) {
            catNo = firstCatNo
            switchLayoutMode(first.isDiy == 1)
            viewModel.getPageAdInfo(firstCatNo, catType)
            if (first.isDiy == 1) {
                viewModel.diyGoodsList(firstCatNo, 1)
            } else {
                viewModel.catList(firstCatNo)
            }
        }
        categoryAdapter.replaceData(result)
    }


    /**
     * Flattens groups into one list, each header followed by its items. Example: group A with 2
     * items and group B with a null list give [Header A, a1, a2, Header B]; a null group name
     * becomes an empty header title.
     */
    private fun showSecondaryClassifies(result: MutableList<SecondaryClassify>) {
        val classifyList = mutableListOf<Any>()
        for (group in result) {
            classifyList.add(ClassifyHeader(catNm = group.catNm ?: ""))
            group.catList?.let {
                for (classify in it) {
                    classifyList.add(classify)
                }
            }
        }
        classifyAdapter.setList(classifyList)
        view?.findViewById<RecyclerView>(R.id.rv_right)?.scrollToPosition(0)
    }

    /**
     * Banner width is the screen width minus 114 dp, and height is width times the first ad
     * image's aspect ratio, or 0.47 when that is null. Example: 1080 px screen at density 3 gives
     * 1080 − 342 = 738 px width and 738 × 0.47 = 346.86, truncated to 346 px height.
     */
    private fun createBannerHeader(advertisements: List<Advertisement>): View {
        // The RecyclerView is passed as parent only for layout params; attachToRoot is false, so
        // the header is added through addHeaderView instead.
        val headerView = layoutInflater.inflate(
            R.layout.classify_header_banner,
            view?.findViewById<RecyclerView>(R.id.rv_right),
            false
        )
        
        val banner = headerView.findViewById<View>(R.id.banner) as Banner<Advertisement, AdvertisementBannerAdapter>
        
        // 计算合适的banner尺寸
        val screenWidth = ScreenUtils.getScreenWidth(requireContext())
        val paddingHorizontal = DensityUtils.dp2px(114f)
        val bannerWidth = screenWidth - paddingHorizontal
        // Reads index 0, so callers pass only non-empty lists; showAdvertisements checks this
        // before calling.
        val aspectRatio = advertisements[0].imgUrl.getAspectRatio() ?: 0.47f // 默认比例
        val bannerHeight = (bannerWidth * aspectRatio).toInt()
        
        banner.setIndicator(CircleIndicator(banner.context))
        banner.setBannerRound2(CornerRadiusUtils.createCornerRadius(banner,10))
        banner.setAdapter(AdvertisementBannerAdapter(advertisements, bannerWidth, bannerHeight, false))
        
        return headerView
    }

    private fun handleAdvertisementData(resource: Resource<List<Advertisement>>) {
        // A failed request removes any previous banner, so a stale ad from the last category stays
        // hidden.
        if (!resource.isSuccess()) {// 请求失败情况下，也将页面广告设置成空
            showAdvertisements(null)
            return
        } else {
            resource.observeResource(
                onSuccess = { result ->
                    showAdvertisements(result)
                }
            )
        }
    }

    private fun handleGoodsList(resource: Resource<ClassifyDiyGoods>) {
        resource.observeResource(
            onSuccess = { result ->
                if (result == null) {
                    // A successful but null result empties the goods list.
                    goodsAdapter.setList(null)
                } else {
                    showDiyGoods(result)
                }
            }
        )
    }

    private fun handlePrimaryClassifyList(resource: Resource<List<Classify>>) {
        resource.observeResource(
            onSuccess = { result ->
                if (result != null) {
                    // Copied into an ArrayList because the show methods take a MutableList.
                    showPrimaryClassifies(ArrayList(result))
                }
            }
        )
    }

    private fun handleSecondaryClassifyList(resource: Resource<List<SecondaryClassify>>) {
        resource.observeResource(
            onSuccess = { result ->
                if (result != null) {
                    showSecondaryClassifies(ArrayList(result))
                }
            }
        )
    }

    /**
     * 判断是否还有更多的item可显示，即第一个item和最后一个item是否都完全可见
     *
     * @return true:还有更多的item可显示，false:所有的item都显示在屏幕上
     */
    private fun hasMoreItems(manager: LinearLayoutManager): Boolean {
        // Returns false only when the first item is fully visible at position 0 and the last fully
        // visible position is itemCount − 1. Example: itemCount 10, first 0, last 9 gives false;
        // last 7 gives true.
        return manager.findLastCompletelyVisibleItemPosition() + 1 != goodsAdapter.itemCount ||
                manager.findFirstCompletelyVisibleItemPosition() != 0
    }

    /**
     * Page number assumes pages of 20 items: 40 loaded items request page 3, and fewer than 20
     * send no request. Grid mode has no paging, so it returns early.
     */
    private fun loadNextPage() {
        if (catType == "21" || catNo.isEmpty()) {
            return
        }
        goodsAdapter.data.let { data ->
            if (data.size >= 20) {
                val page = (data.size / 20) + 1
                viewModel.diyGoodsList(catNo, page)
            }
        }
    }

    /**
     * Removing both decorations before adding one leaves exactly one on the list; removing one
     * that is not attached changes nothing. The target adapter is emptied before it is attached,
     * so the previous category's items do not show while the new request is pending.
     */
    private fun switchLayoutMode(diyMode: Boolean) {
        val rvRight = requireView().findViewById<RecyclerView>(R.id.rv_right)
        if (diyMode) {
            catType = "22"
            // 切换下个列表前，先清空数据
            goodsAdapter.setList(null)
            // 切换列表模式
            rvRight.removeItemDecoration(gridDecoration)
            rvRight.removeItemDecoration(listDecoration)
            rvRight.addItemDecoration(listDecoration)
            // A new layout manager is created on every switch because the two modes need different
            // types: a vertical list or a grid of 3 columns.
            rvRight.layoutManager = LinearLayoutManager(requireContext())
            rvRight.adapter = goodsAdapter
        } else {
            catType = "21"
            // 切换下个列表前，先清空数据
            classifyAdapter.setList(null)
            rvRight.removeItemDecoration(gridDecoration)
            rvRight.removeItemDecoration(listDecoration)
            rvRight.addItemDecoration(gridDecoration)
            // 切换列表模式
            rvRight.layoutManager = GridLayoutManager(requireContext(), 3)
            rvRight.adapter = classifyAdapter
        }
    }

    /**
     * Repeated quick taps are dropped. The search page opens only when a SEARCH_URL config value
     * is present; otherwise the tap does nothing.
     */
    fun onClick(v: View?) {
        if (isFastClick()) return
        when (v?.id) {
            R.id.tv_search -> {
                AppConfig.lazyInstance.getConfig("SEARCH_URL")?.apply {
                    JumpProvider().openWebPage(this)
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger.warn("classify", "ClassifyFragment onHiddenChanged: $hidden")
        if (!hidden) {
            // initData styles the status bar only once, so it is styled again here each time the
            // fragment becomes visible again.
            ImmersionBar.with(this).apply {
                statusBarDarkFont(true)
                init()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.warn("classify", "ClassifyFragment onResume")
    }

    override fun getBindingVariables(): MutableList<Pair<Int, Any>> = mutableListOf(BR.viewModel to viewModel)

    /**
     * Each ViewModel stream is wired to its handler, which unwraps the Resource before any adapter
     * is touched.
     */
    override fun initView() {
        observe(viewModel.classifyList, ::handlePrimaryClassifyList)
        observe(viewModel.secondaryClassifyList, ::handleSecondaryClassifyList)
        observe(viewModel.diyGoods, ::handleGoodsList)
        observe(viewModel.advertisements, ::handleAdvertisementData)
    }

    override fun isLazyLoad(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): ClassifyFragment {
            return ClassifyFragment()
        }
    }
}
