/*
 * Drives an account page with a profile header, order-count badges, wallet totals and a list of
 * goods. `initView(View)` attaches the goods adapter and paints the logged-out defaults.
 * `initView()` subscribes three LiveData streams to their handlers. `initData` requests the
 * customer info and order counts only while a token is held, and requests goods only while the
 * list is empty. Each handler passes non-null successful data to a bind method, and every click
 * goes through `onClick`, which maps view ids to config keys.
 */
package app.classify

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import app.binding.AbstractMineBinding
import app.decoration.SpaceItemDecoration
import app.dialog.BaseDataBindingFragment
import app.log.Logger
import app.router.AccessTokenStore
import app.router.AppConfig
import app.ui.gone
import app.ui.loadCircle
import app.ui.loadResourceCircle
import app.ui.setVisibleOrGone
import app.ui.visible
import app.widget.LoadMoreFooter

import com.gyf.immersionbar.ImmersionBar
import com.valrinex.litchi.lib.base.module.entity.CustInfo
import com.valrinex.litchi.lib.base.module.entity.Goods
import com.valrinex.litchi.lib.base.module.provider.JumpProvider
import com.valrinex.litchi.lib.base.mvvm.LiveDataBinder
import com.valrinex.litchi.lib.base.mvvm.observeResource
import com.valrinex.litchi.lib.common.utils.NumberUtils
import com.valrinex.litchi.lib.net.dto.Resource
import com.valrinex.litchi.lib.third.wechat.WechatHelper
import com.valrinex.litchi.module.main.BR
import com.valrinex.litchi.module.main.R
import com.valrinex.litchi.module.main.entity.OrderQty
import com.valrinex.litchi.module.main.viewmodel.MineViewModel

import goods.ui.GoodsAdapter

class MineFragment : BaseDataBindingFragment<AbstractMineBinding, MineViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_mine

    override fun getBindingVariables(): List<Pair<Int, Any>> = listOf(BR.viewModel to viewModel)

    // The page's views, found by id in the inflated content.
    private val iv_avatar: ImageView get() = getView(R.id.iv_avatar)
    /**
     * These are getters, not cached fields, so each access calls `getView` again.
     */
    private val tv_customer_name: TextView get() = getView(R.id.tv_customer_name)
    private val iv_arrow: ImageView get() = getView(R.id.iv_arrow)
    private val iv_setting: ImageView get() = getView(R.id.iv_setting)
    private val tv_order_pay: TextView get() = getView(R.id.tv_order_pay)
    private val tv_order_send: TextView get() = getView(R.id.tv_order_send)
    private val tv_order_receive: TextView get() = getView(R.id.tv_order_receive)
    private val tv_order_after_sales: TextView get() = getView(R.id.tv_order_after_sales)
    private val tv_order_all: TextView get() = getView(R.id.tv_order_all)
    private val tv_order_pay_badge: TextView get() = getView(R.id.tv_order_pay_badge)
    private val tv_order_send_badge: TextView get() = getView(R.id.tv_order_send_badge)
    private val tv_order_receive_badge: TextView get() = getView(R.id.tv_order_receive_badge)
    private val tv_order_after_sales_badge: TextView get() = getView(R.id.tv_order_after_sales_badge)
    private val ll_wallet_point: View get() = getView(R.id.ll_wallet_point)
    private val ll_wallet_litchi: View get() = getView(R.id.ll_wallet_litchi)
    private val ll_wallet_coupon: View get() = getView(R.id.ll_wallet_coupon)
    private val tv_wallet_point: TextView get() = getView(R.id.tv_wallet_point)
    private val tv_wallet_litchi: TextView get() = getView(R.id.tv_wallet_litchi)
    private val tv_wallet_coupon: TextView get() = getView(R.id.tv_wallet_coupon)
    private val tv_address: TextView get() = getView(R.id.tv_address)
    private val tv_foot: TextView get() = getView(R.id.tv_foot)
    private val tv_help: TextView get() = getView(R.id.tv_help)
    private val tv_coupon_center: TextView get() = getView(R.id.tv_coupon_center)
    private val fl_customer_service: View get() = getView(R.id.fl_customer_service)
    private val iv_to_top: ImageView get() = getView(R.id.iv_to_top)
    private val nsv_scroll: NestedScrollView get() = getView(R.id.nsv_scroll)
    private val rv_list: RecyclerView get() = getView(R.id.rv_list)

    /**
     * The load-more listener ends loading at once, so reaching the bottom shows the footer's end
     * state and requests no further page. The list holds only what `fetchGoodsList` delivers.
     */
    private val goodsAdapter by lazy {
        GoodsAdapter().apply {
            with(loadMoreModule) {
                isEnableLoadMore = true
                isAutoLoadMore = true
                isEnableLoadMoreIfNotFullPage = true
                loadMoreView = LoadMoreFooter()
                setOnLoadMoreListener { loadMoreEnd() }
            }
        }
    }
    /**
     * A single lazy instance lets `initView` remove and re-add the same decoration object, so
     * spacing is never applied twice.
     */
    private val itemDecoration by lazy { SpaceItemDecoration() }

    override fun initData() {
        Logger.warn("mine", "MineFragment initData")
        // Without a token, the header stays at the defaults and no customer or order request is
        // made.
        if (AccessTokenStore.instance.isLoggedIn()) {
            viewModel.fetchCustInfo()
        } else {
            showLoggedOutState()
        }
        if (AccessTokenStore.instance.isLoggedIn()) {
            viewModel.fetchOrderQty()
        }
        // Skipping the fetch when the adapter already has items keeps a repeated `initData` from
        // reloading the goods.
        if (goodsAdapter.data.isEmpty()) viewModel.fetchGoodsList()
    }

    override fun initListener() {
        iv_avatar.setOnClickListener(::onClick)
        tv_customer_name.setOnClickListener(::onClick)
        iv_arrow.setOnClickListener(::onClick)
        iv_setting.setOnClickListener(::onClick)
        tv_order_pay.setOnClickListener(::onClick)
        tv_order_send.setOnClickListener(::onClick)
        tv_order_receive.setOnClickListener(::onClick)
        tv_order_after_sales.setOnClickListener(::onClick)
        tv_order_all.setOnClickListener(::onClick)
        ll_wallet_point.setOnClickListener(::onClick)
        ll_wallet_litchi.setOnClickListener(::onClick)
        ll_wallet_coupon.setOnClickListener(::onClick)
        tv_address.setOnClickListener(::onClick)
        tv_foot.setOnClickListener(::onClick)
        tv_help.setOnClickListener(::onClick)
        tv_coupon_center.setOnClickListener(::onClick)
        fl_customer_service.setOnClickListener(::onClick)

        // Jumps straight to the top with no animation. The scroll listener below then hides this
        // button, since `scrollY` drops to 0.
        iv_to_top.setOnClickListener {
            nsv_scroll.scrollTo(0, 0)
        }
        // The back-to-top button only shows once the page is scrolled far enough
        nsv_scroll.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            iv_to_top.setVisibleOrGone(scrollY > 1200)
        }
    }

    override fun initView(mView: View) {
        Logger.info("mine", "MineFragment initView")
        ImmersionBar.with(this).statusBarDarkFont(true).init()

        rv_list.apply {
            // Removing first means a repeated `initView` on the same RecyclerView still ends with
            // one decoration rather than two.
            removeItemDecoration(itemDecoration)
            addItemDecoration(itemDecoration)
            adapter = goodsAdapter
        }
        // These defaults stay until `handleCustInfo` binds a successful result.
        showLoggedOutState()
    }

    override fun initView() {
        // Each observer is tied to this fragment as its lifecycle owner.
        LiveDataBinder.observe(this, viewModel.custInfoLiveData, ::handleCustInfo)
        LiveDataBinder.observe(this, viewModel.orderQtyLiveData, ::handleOrderQty)
        LiveDataBinder.observe(this, viewModel.goodsListLiveData, ::handleGoodsList)
    }

    private fun bindCustInfo(info: CustInfo) {
        Logger.info("mine", "bindCustInfo = $info")
        // The name falls back from nickname to phone, and then to an empty string. The arrow is
        // hidden here and shown again only by `showLoggedOutState`.
        val customName = info.nickNm ?: info.phone ?: ""
        tv_customer_name.text = customName
        iv_arrow.gone()
        // A null URL keeps whatever avatar is already shown, such as the default from the
        // logged-out state.
        info.headImgUrl?.let { iv_avatar.loadCircle(it) }

        // A count of 0 or below shows "0", and 12 shows "12". A null field leaves the previous
        // text in place.
        info.pointQty?.toInt()?.let {
            tv_wallet_point.text = "${if (it > 0) "$it" else "0"}"
        }
        info.cpQty?.toInt()?.let {
            tv_wallet_coupon.text = "${if (it > 0) "$it" else "0"}"
        }
        // A positive amount is formatted by `NumberUtils.formatDecimal` from its string form,
        // while 0.0 or a negative amount shows "0".
        info.cardAmt?.toDouble()?.let {
            tv_wallet_litchi.text = "${if (it > 0) NumberUtils.formatDecimal(it.toString()) else "0"}"
        }

    }

    private fun bindGoodsList(list: List<Goods>) {
        // `setList` replaces the whole list rather than appending to it.
        goodsAdapter.setList(list)
    }

    private fun bindOrderQty(qty: OrderQty) {
        // The text is set even when the badge is hidden for a count of 0 or less. A null count
        // leaves the badge as it was.
        qty.waitPayQty?.toInt()?.let {
            tv_order_pay_badge.apply {
                setVisibleOrGone(it > 0)
                text = "$it"
            }
        }
        qty.waitOutQty?.toInt()?.let {
            tv_order_send_badge.apply {
                setVisibleOrGone(it > 0)
                text = "$it"
            }
        }
        qty.waitRecivQty?.toInt()?.let {
            tv_order_receive_badge.apply {
                setVisibleOrGone(it > 0)
                text = "$it"
            }
        }
        qty.serviceQty?.toInt()?.let {
            tv_order_after_sales_badge.apply {
                setVisibleOrGone(it > 0)
                text = "$it"
            }
        }
    }

    /**
     * When not logged in, the target URL is passed to the login screen and the action is not run.
     */
    private fun jumpIfLoggedIn(url: String, action: () -> Unit) {
        if (AccessTokenStore.instance.isLoggedIn()) {
            action()
        } else {
            JumpProvider().navigateToLogin(url = url)
        }
    }

    /**
     * If the key has no configured URL, nothing happens at all, not even a login prompt.
     */
    private fun jumpWithLogin(configKey: String) {
        Logger.info("mine", "jumpWithLogin: key: $configKey")
        AppConfig.lazyInstance.getConfig(configKey)?.let {
            Logger.verbose("mine", "jumpWithLogin: url: $it")
            jumpIfLoggedIn(it) {
                JumpProvider().openWebPage(it)
            }
        }
    }

    private fun handleCustInfo(resource: Resource<CustInfo>) {
        Logger.verbose("mine", "errorCode = ${resource.code} --- msg = ${resource.message}")
        // Any failure resets the header to the logged-out state, whatever its cause. A success
        // with null data changes nothing.
        if (!resource.isSuccess()) {
            showLoggedOutState()
            return
        }
        resource.observeResource(
            onSuccess = { bindCustInfo(it ?: return@observeResource) }
        )
    }

    /**
     * Failures are ignored here, so the badges keep their previous state.
     */
    private fun handleOrderQty(resource: Resource<OrderQty>) {
        resource.observeResource(
            onSuccess = {
                it ?: return@observeResource
                bindOrderQty(it)
            }
        )
    }

    private fun handleGoodsList(resource: Resource<List<Goods>>) {
        // The adapter gets a new ArrayList built from the result, not the list object the LiveData
        // holds.
        resource.observeResource(
            onSuccess = { bindGoodsList(ArrayList(it ?: return@observeResource)) }
        )
    }

    /**
     * Resets the profile, wallet and order badges, but leaves the goods list untouched.
     */
    private fun showLoggedOutState() {
        iv_avatar.loadResourceCircle(R.drawable.ic_mine_default_avatar)
        tv_customer_name.text = getString(R.string.mine_no_login_name)
        iv_arrow.visible()
        tv_wallet_point.text = "0"
        tv_wallet_coupon.text = "0"
        tv_wallet_litchi.text = "0"
        tv_order_pay_badge.gone()
        tv_order_receive_badge.gone()
        tv_order_send_badge.gone()
        tv_order_after_sales_badge.gone()
    }

    fun onClick(view: View?) {
        // A click arriving too soon after the last one is dropped. A null view matches no branch
        // and does nothing.
        if (isFastClick()) return
        when (view?.id) {
            R.id.iv_avatar, R.id.tv_customer_name, R.id.iv_arrow -> {
                // A logged-out tap on the profile opens login without a return URL, unlike
                // `jumpWithLogin`.
                if (AccessTokenStore.instance.isLoggedIn()) {
                    AppConfig.lazyInstance.getConfig("MY_INFO_URL")?.let { JumpProvider().openWebPage(it) }
                } else {
                    JumpProvider().navigateToLogin()
                }
            }
            // Settings, help and the coupon centre open without any login check.
            R.id.iv_setting -> AppConfig.lazyInstance.getConfig("SETTING_URL")?.let { JumpProvider().openWebPage(it) }
            R.id.tv_order_pay -> jumpWithLogin("ORDER_PAY_URL")
            R.id.tv_order_send -> jumpWithLogin("ORDER_SENT_URL")
            R.id.tv_order_receive -> jumpWithLogin("ORDER_RECIVE_URL")
            R.id.tv_order_after_sales -> jumpWithLogin("ORDER_AFTER_SALE_URL")
            R.id.tv_order_all -> jumpWithLogin("ORDER_ALL_URL")
            R.id.ll_wallet_point -> jumpWithLogin("INTEGRATION_URL")
            R.id.ll_wallet_litchi -> jumpWithLogin("LITCHICARD_URL")
            R.id.ll_wallet_coupon -> jumpWithLogin("COUPON_URL")
            R.id.tv_address -> jumpWithLogin("ADDRESS_URL")
            R.id.tv_foot -> jumpWithLogin("FOOTPRINT_URL")
            R.id.tv_help -> AppConfig.lazyInstance.getConfig("HELP_URL")?.let { JumpProvider().openWebPage(it) }
            R.id.tv_coupon_center -> AppConfig.lazyInstance.getConfig("COUPON_CENTER_URL")?.let { JumpProvider().openWebPage(it) }
            // This opens with no login check. The configured value is passed as the path, with a
            // fixed mini program id, and nothing happens if the key is missing.
            R.id.fl_customer_service -> {
                // Customer service is served through a WeChat mini program
                AppConfig.lazyInstance.getConfig("CONTACT_CUSTOMER_SERVICE_PATH")?.let {
                    WechatHelper.instance.launchMiniProgram("gh_your_mini_program_id", it)
                }
            }
        }
    }

    companion object {
        /**
         * The tag is the simple class name, "MineFragment".
         */
        val TAG: String = MineFragment::class.java.simpleName
        fun newInstance() = MineFragment()
    }

    /**
     * Showing a hidden fragment does not rerun `initView`, so the dark status-bar font is applied
     * again here. No data is refetched on show.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger.warn("mine", "MineFragment onHiddenChanged: $hidden")
        if (!hidden) {
            ImmersionBar.with(this).statusBarDarkFont(true).init()
        }
    }
}
