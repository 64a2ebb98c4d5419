/*
 * Shows the shopping cart as a flat list of shop headers, promotions, goods and footers, and keeps
 * the totals, select-all boxes, edit mode and delivery address in step with that list. Cart and
 * address results from the view model reach handleListData and handleDefaultAddress. renderCart
 * rebuilds the list and works out each shop's checked state, which headerBinder reads. Taps and
 * EventBus codes become view model calls such as select, deleteCart and list, and the new cart
 * comes back through the same observer. The address is cached in SpUtils under "default_address"
 * and is read back on the main looper by AddressHandler.
 */
package app.classify

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityCartBinding
import app.message.MessageEvent
import com.valrinex.litchi.module.main.BR
import app.dialog.BaseDataBindingFragment
import app.event.EventMessage
import app.home.BaseListAdapter
import app.home2.CartBottomBinder
import app.home2.CartGoodsBinder
import app.home2.CartHeaderBinder
import app.home2.CartPromBinder
import app.home2.CartTopBinder
import com.valrinex.litchi.lib.base.mvvm.observe
import com.valrinex.litchi.lib.base.mvvm.observeResource
import app.log.Logger
import app.router.AppConfig
import app.router.showDialog
import app.router.MunicipalityChecker
import app.statusbar.StatusBarUtils
import app.ui.gone
import app.ui.visible
import app.ui.setVisibleOrGone
import app.utils.GsonUtils
import app.utils.toJson
import app.toast.showToast
import com.gyf.immersionbar.ImmersionBar
import com.valrinex.litchi.lib.base.module.entity.ReceiveResult
import com.valrinex.litchi.lib.base.module.provider.JumpProvider
import com.valrinex.litchi.lib.common.utils.NumberUtils
import com.valrinex.litchi.lib.common.utils.SpUtils
import com.valrinex.litchi.lib.common.utils.SpannableStringUtils
import com.valrinex.litchi.lib.net.dto.Resource
import com.valrinex.litchi.module.main.R
import com.valrinex.litchi.module.main.activity.CartActivity
import com.valrinex.litchi.module.main.entity.Cart
import com.valrinex.litchi.module.main.entity.CartBottom
import com.valrinex.litchi.module.main.entity.CartGoods
import com.valrinex.litchi.module.main.entity.CartHeader
import com.valrinex.litchi.module.main.entity.CartProm
import com.valrinex.litchi.module.main.entity.CartTop
import com.valrinex.litchi.module.main.viewmodel.CartViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CartFragment: BaseDataBindingFragment<ActivityCartBinding, CartViewModel>() {

    /**
     * Shares the view model with the goods rows and holds selectMode, which initData and the edit
     * toggle set together with editing.
     */
    private val goodsBinder by lazy { CartGoodsBinder(viewModel) }
    /**
     * Receives either shopCheckedMap or shopEditCheckedMap, depending on editing, each time the
     * cart is rendered or edit mode is toggled.
     */
    private val headerBinder by lazy { CartHeaderBinder() }
    //全选择checkMap
    private val shopCheckedMap: MutableMap<String?, Boolean> = LinkedHashMap()
    //编辑界面全选择checkMap
    private val shopEditCheckedMap: MutableMap<String?, Boolean> = LinkedHashMap()
    /**
     * When true, the edit group with the delete button is shown in place of settle, and select-all
     * reads cb_edit instead of cb_settle.
     */
    var editing = false
    /**
     * Bound to the main looper, so the stored address is read and shown on the UI thread after
     * initData's message reaches the front of the queue.
     */
    private val handler by lazy { AddressHandler(Looper.getMainLooper()) }
    /**
     * Each list item's class picks its row binder. renderCart must therefore only add CartHeader,
     * CartTop, CartProm, CartGoods or CartBottom objects.
     */
    private val cartAdapter: BaseListAdapter by lazy {
        BaseListAdapter().apply {
            addItemBinder(CartHeader::class.java, headerBinder)
            addItemBinder(CartTop::class.java, CartTopBinder())
            addItemBinder(CartProm::class.java, CartPromBinder())
            addItemBinder(CartGoods::class.java, goodsBinder)
            addItemBinder(CartBottom::class.java, CartBottomBinder())
        }
    }

    /**
     * Inflated once, on first use, against rv_list so it gets that parent's layout params, but not
     * attached. showEmptyState attaches it to the adapter only once.
     */
    private val emptyView: View by lazy {
        layoutInflater.inflate(
            R.layout.view_cart_no_data,
            view?.findViewById<RecyclerView>(R.id.rv_list),
            false
        ).apply {
            findViewById<TextView?>(R.id.tv_btn)?.setOnClickListener {
                //进入首页
                JumpProvider().navigateToMainPath("/main/home")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shop checks (4000), the chosen region (4003) and the login reload (4004) arrive on
        // EventBus, as CartActivity and WebFragment register themselves.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initView() {
        //监听购物车返回
        observe(this, viewModel.cartResult, ::handleListData)

        observe(this, viewModel.receiveResult, ::handleDefaultAddress)
    }

    override fun getBindingVariables(): List<Pair<Int, Any>> {
        return listOf(
            Pair(BR.viewModel, viewModel)
        )
    }

    override fun initView(mView: View) {
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar?.let { StatusBarUtils.setTitleBar(this, it) }
        // The back arrow is shown only when the host is CartActivity.
        requireView().findViewById<ImageView>(R.id.iv_back)?.setVisibleOrGone(requireActivity() is CartActivity)
        val rvList = requireView().findViewById<RecyclerView>(R.id.rv_list)
        rvList.layoutManager = LinearLayoutManager(viewContext)
        rvList.adapter = cartAdapter
    }

    override fun initListener() {
        requireView().findViewById<TextView>(R.id.tv_edit)?.setOnClickListener(this::onClick)
        requireView().findViewById<TextView>(R.id.tv_settle)?.setOnClickListener(this::onClick)
        requireView().findViewById<TextView>(R.id.tv_delete)?.setOnClickListener(this::onClick)
        requireView().findViewById<LinearLayout>(R.id.ll_check)?.setOnClickListener(this::onClick)
        requireView().findViewById<LinearLayout>(R.id.ll_check_edit)?.setOnClickListener(this::onClick)

        requireView().findViewById<ImageView>(R.id.iv_back)?.setOnClickListener {
            popBack()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_address)?.setOnClickListener {
            requestAddressEdit()
        }
    }

    override val isKeepAlive: Boolean
        get() {
            return false
        }
    /**
     * 沉浸式状态栏
     * */
    override fun isImmersive(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_cart
    }

    override fun getToolbarLayoutId(): Int {
        return R.layout.cart_toolbar
    }

    /**
     * The isLoaded guard means a reload only happens while the fragment is not yet loaded. When it
     * does, editing is reset to false, and the binder is kept in the same mode so rows and bottom
     * bar agree.
     */
    override fun initData() {
        setupStatusBar()
        if (!isLoaded) {
            Logger.warn("cart","CartFragment initData")
            viewModel.list()
            editing = false
            goodsBinder.selectMode = editing
            // The message content is ignored. Any message makes AddressHandler read the cached
            // address.
            handler.sendEmptyMessage(0)
        }
    }

    /**
     * Only a non-null address is cached and shown. A null payload leaves the current address text
     * unchanged.
     */
    fun handleDefaultAddress(resource: Resource<ReceiveResult>) {
        observeResource(resource) { data ->
            data?.let { result -> saveAndShowAddress(result) }
        }
    }

    /**
     * A failed result only toasts its message and returns, so the 1000 event is posted only after
     * a successful result, including one with a null cart.
     */
    fun handleListData(res: Resource<Cart>) {
        Logger.warn("cart","resource: ${res.data}")
        if (!res.isSuccess()) {
            res.message?.showToast()
            return
        }
        observeResource(res) { cart ->
            if (cart == null) {
                showEmptyState()
                return@observeResource
            }
            renderCart(cart)
        }
        EventBus.getDefault().post(MessageEvent<Any>(1000))
    }

    /**
     * Every shop adds five kinds of row in a fixed order: header, top, its promotions, its goods,
     * then a bottom row. The select-all boxes and per-shop flags are then derived from the goods'
     * isSelect and hasStock values.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun renderCart(cart: Cart) {
        val shopList = cart.shopList;
        if (shopList == null) {
            showEmptyState();
            return;
        }
        // Runs before the totals are filled in, so the top bar and bottom bar become visible again
        // after an earlier empty state hid them.
        updateEditMode()
        //设置总价
        cart.totalPayAmt?. let {
            SpannableStringUtils.with(requireView().findViewById(R.id.tv_total)).append("￥").setFontSize(12,true)
                .append(NumberUtils.formatDecimal(it)).setFontSize(17,true).create()
        }
        //设置总商品金额
        cart.totalAmt?.let {
            requireView().findViewById<TextView>(R.id.tv_total_amt).setText(getString(R.string.cart_total_amount,NumberUtils.formatDecimal(it)))
        }
        //设置优惠金额
        cart.totalPromAmt?.let {
            requireView().findViewById<TextView>(R.id.tv_discount).setText(getString(R.string.cart_discount,NumberUtils.formatDecimal(it)))
        }
        //设置去结算
        requireView().findViewById<TextView>(R.id.tv_settle).setText(getString(R.string.cart_to_settle, cart.totalQty))

        // 适配列表数据
        val items = mutableListOf<Any>()
        //候选map
        val skuNoMap: MutableMap<String?, List<CartGoods>?> = LinkedHashMap()
        //未选中且有库存map
        val selectMap: MutableMap<String?, ArrayList<CartGoods>> = LinkedHashMap()
        //未选中且无库存map
        val unSelectMap: MutableMap<String?, ArrayList<CartGoods>> = LinkedHashMap()
        //isSelect不为0且无库存map
        val disMap: MutableMap<String?, ArrayList<CartGoods>> = LinkedHashMap()
        // Each shopNo gets an entry in every map, which is overwritten on every render. A shop
        // starts unchecked for settling and checked for editing until its goods say otherwise.
        for (shop in shopList){
            //头部数据
            items.add(CartHeader(shop.shopNm, shop.shopNo, shop.shopUrl))
            //顶部数据
            items.add(CartTop())
            shop.promList?.let{ list ->
                for (prom in list) {
                    items.add(prom)
                }
            }
            // 商品列表
            shop.goodsList?.let { list ->
                for (goods in list) {
                    // Goods are stamped with their shop's number so the per-shop maps here and the
                    // shop filter in onCartEvent can group them.
                    goods.shopNo = shop.shopNo
                    items.add(goods)
                }
            }
            //bottom数据
            items.add(CartBottom())
            shopCheckedMap[shop.shopNo] = false
            shopEditCheckedMap[shop.shopNo] = true
            skuNoMap[shop.shopNo] = shop.goodsList
            selectMap[shop.shopNo] = ArrayList<CartGoods>()
            unSelectMap[shop.shopNo] = ArrayList<CartGoods>()
            disMap[shop.shopNo] = ArrayList<CartGoods>()
        }
        cartAdapter.setList(items)
        // The edit select-all starts checked and is cleared below as soon as any unselected goods
        // item, in stock or not, is found.
        requireView().findViewById<CheckBox>(R.id.cb_edit).setChecked(true)
        requireView().findViewById<CheckBox>(R.id.cb_settle).setChecked(false)
        //未选中且有库存的商品
        val settleAllSkuNo: MutableList<CartGoods> = java.util.ArrayList()
        val selectList: MutableList<CartGoods> = java.util.ArrayList()
        val disList: MutableList<CartGoods> = java.util.ArrayList()
        // The goods are read back from the adapter after setList, so the same objects the rows
        // show are classified: selected and out of stock into disList, unselected and in stock
        // into settleAllSkuNo, and unselected and out of stock into selectList.
        cartAdapter.data.filterIsInstance<CartGoods>().forEach {
            if(it.isSelect != 0){
                if (it.hasStock == 0) {
                    disList.add(it)
                    disMap[it.shopNo]?.add(it)
                }
            }else{
                if (it.hasStock == 1) {
                    settleAllSkuNo.add(it)
                    selectMap[it.shopNo]?.add(it)
                }else{
                    selectList.add(it)
                    unSelectMap[it.shopNo]?.add(it)
                }
                requireView().findViewById<CheckBox>(R.id.cb_edit).setChecked(false)
                shopEditCheckedMap[it.shopNo] = false
            }
        }
        // Settle select-all is checked when no unselected in-stock goods remain and not every
        // goods item is unselected and out of stock. For example, goods {selected in stock,
        // unselected out of stock} give sizes 0 and 1 against 2, so it is checked.
        if(settleAllSkuNo.size == 0 && selectList.size != cartAdapter.data.filterIsInstance<CartGoods>().size){
            //没有未选中的有库存商品时,设置全选
            requireView().findViewById<CheckBox>(R.id.cb_settle).setChecked(true)
        }
        // Overrides the rule above: if every goods item is selected but out of stock, settle
        // select-all is cleared. With no goods at all, both lists are empty, so it also ends up
        // cleared.
        if(disList.size == cartAdapter.data.filterIsInstance<CartGoods>().size){
            requireView().findViewById<CheckBox>(R.id.cb_settle).setChecked(false)
        }
        // The same rules as the bottom box, applied to each shop. A shop is checked when it has no
        // unselected in-stock goods and not all its goods are unselected and out of stock, and it
        // is cleared when all its goods are selected and out of stock.
        shopCheckedMap.keys.forEach {
            if(selectMap[it]!= null && selectMap[it]?.size == 0 && unSelectMap[it]?.size!= skuNoMap[it]?.size){
                shopCheckedMap[it] = true
            }
            if(disMap[it]?.size == skuNoMap[it]?.size){
                shopCheckedMap[it] = false
            }
        }
        headerBinder.updateShopChecked(if(editing) shopEditCheckedMap else shopCheckedMap)
        // 必须刷新
        cartAdapter.notifyDataSetChanged()
    }

    /**
     * Switches between the settle group and the edit group and relabels tv_edit. It also re-shows
     * the top and bottom bars that showEmptyState hides.
     */
    private fun updateEditMode() {
        if (editing) {
            requireView().findViewById<TextView?>(R.id.tv_edit)?.setText(getString(R.string.cart_complete))
            requireView().findViewById<Group?>(R.id.group_settle)?.gone()
            requireView().findViewById<Group?>(R.id.group_edit)?.visible()
        } else {
            requireView().findViewById<TextView?>(R.id.tv_edit)?.setText(getString(R.string.cart_edit))
            requireView().findViewById<Group?>(R.id.group_settle)?.visible()
            requireView().findViewById<Group?>(R.id.group_edit)?.gone()
        }
        requireView().findViewById<RelativeLayout?>(R.id.rl_top)?.visible()
        requireView().findViewById<View>(R.id.view_bottom)?.visible()
    }

    //空数据的时候
    private fun showEmptyState() {
        // 设置 emptyView
        if (!cartAdapter.hasEmptyView()) {
            // Setting the list to null makes the adapter show this empty view. The settle, edit,
            // top and bottom bars are hidden by hand below.
            cartAdapter.setEmptyView(emptyView)
        }
        // 清空数据，显示 emptyView
        cartAdapter.setList(null)
        view?.findViewById<Group?>(R.id.group_settle)?.gone()
        view?.findViewById<Group?>(R.id.group_edit)?.gone()
        view?.findViewById<RelativeLayout?>(R.id.rl_top)?.gone()
        view?.findViewById<View>(R.id.view_bottom)?.gone()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCartEvent(event: EventMessage<Any>) {
        Logger.warn("cart", "onCartEvent: ${event.code}")
        when (event.code) {
            4000 -> {
                val skuNos = mutableListOf<String>()
                // Code 4000 carries the tapped shop header. If its isSelect is non-zero, that
                // shop's unselected goods are sent with that value. Otherwise the shop's selected
                // goods are sent with 0. Goods without a skuNo are skipped.
                val header = event.data as CartHeader?
                if (header != null) {
                    Logger.debug("cart", "shopNo: ${header.shopNo}")
                    if (header.isSelect != 0) {
                        cartAdapter.data.filterIsInstance<CartGoods>()
                            .filter { header.shopNo == it.shopNo && it.isSelect == 0 }
                            .forEach { goods -> goods.skuNo?.let { skuNos.add(it) } }
                    } else {
                        cartAdapter.data.filterIsInstance<CartGoods>()
                            .filter { header.shopNo == it.shopNo && it.isSelect == 1 }
                            .forEach { goods -> goods.skuNo?.let { skuNos.add(it) } }
                    }
                    // With a null isSelect, no select call is made, even if goods were collected.
                    header.isSelect?.let { viewModel.select(skuNos.joinToString(","), it) }
                }
            }
            4003 -> {
                // The address is saved and shown only when a ReceiveResult is attached, but the
                // cart list is reloaded for any 4003 event.
                if (event.data is ReceiveResult) {
                    val result = event.data as ReceiveResult?
                    Logger.info("cart", "CART_TYPE_GET_RECEIVE_RESULT : $result")
                    if (result != null) {
                        SpUtils.putAsync(requireContext(), "default_address", result.toJson())
                        showAddress(result)
                    }
                }
                viewModel.list()
            }
            // The fetched address comes back through receiveResult and handleDefaultAddress, which
            // cache and show it.
            4004 -> viewModel.getDefaultAddress()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onClick(view: View?) {
        // Quick repeat taps are dropped before any branch runs.
        if (isFastClick()) return
        when (view?.id) {
            R.id.tv_edit -> {
                // Flipping editing also swaps which per-shop map the header rows read. A full
                // refresh is needed so every goods and header row is rebound in the new mode.
                editing = !editing
                goodsBinder.selectMode = editing
                headerBinder.updateShopChecked(if(editing) shopEditCheckedMap else shopCheckedMap)
                updateEditMode()
                cartAdapter.notifyDataSetChanged()
            }
            R.id.tv_settle -> {
                Logger.info("cart","skuNo: " + getSettleSkuNos())
                val skuNos = getSettleSkuNos()
                // An empty string means no goods are both selected and in stock, so nothing is
                // opened.
                if(skuNos.isBlank()){
                    getString(R.string.cart_delete_items_is_null).showToast()
                    return
                }
                // The settle page is opened only when a SETTLE_URL config exists. The comma-joined
                // sku numbers are appended as the skuNo query value.
                val configJump = AppConfig.getInstance().getConfig("SETTLE_URL")
                if (configJump != null) {
                    JumpProvider().openWebPage(configJump + "?orderWay=20&skuNo=" + skuNos)
                }
            }
            R.id.tv_delete -> deleteSelected()
            R.id.ll_check, R.id.ll_check_edit -> onCheckAll()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger.warn("cart","CartFragment onHiddenChanged: $hidden")
        // 仅当用户从隐藏状态切换到可见状态时触发
        if (!hidden) {
            initData()
        }
    }
    /**
     * 去结算用
     * */
    private fun getSettleSkuNos():String {
        // Keeps goods that are both selected and in stock. A missing skuNo still adds an empty
        // entry. For example, A selected in stock, B selected out of stock and C unselected give
        // "A".
        val settleAllSkuNo: MutableList<CartGoods> = java.util.ArrayList()
        cartAdapter.data.filterIsInstance<CartGoods>().forEach {
            if(it.isSelect == 1 && it.hasStock == 1){
                settleAllSkuNo.add(it)
            }
        }
        return settleAllSkuNo.map { it.skuNo ?: "" }.joinToString(",")
    }

    /**
     * 删除用
     * */
    private fun getSelectedSkuNos():String {
        // Unlike the settle list, stock is ignored here, so every selected item is deleted,
        // including out-of-stock ones.
        val settleAllSkuNo: MutableList<CartGoods> = java.util.ArrayList()
        cartAdapter.data.filterIsInstance<CartGoods>().forEach {
            if(it.isSelect == 1){
                settleAllSkuNo.add(it)
            }
        }
        return settleAllSkuNo.map { it.skuNo ?: "" }.joinToString(",")
    }
    //选择所有的商品
    fun onCheckAll(){
        val settleAllSkuNo: MutableList<CartGoods> = java.util.ArrayList()
        cartAdapter.data.filterIsInstance<CartGoods>().forEach {
            settleAllSkuNo.add(it)
        }
        // Reads whichever select-all box matches the current mode.
        val isChecked: Boolean =
            if(editing) requireView().findViewById<CheckBox>(R.id.cb_edit).isChecked
            else requireView().findViewById<CheckBox>(R.id.cb_settle).isChecked
        // A checked box sends 0 for the goods whose isSelect is 1. An unchecked box sends 1 for
        // the goods whose isSelect is 0. For example, if cb_settle is unchecked and the goods are
        // A selected and B not, only B is sent, with state 1.
        val selectState = if(isChecked) 0 else 1
        val skuNos: String = settleAllSkuNo
            .filter { c -> c.isSelect == if(selectState == 1) 0 else 1 }
            .mapNotNull { it.skuNo }
            .joinToString(",")
        viewModel.select(skuNos, selectState)
    }
    /**
     * 单独处理删除时的展示
     * */
    private fun deleteSelected() {
        val settleAllGoods: MutableList<CartGoods> = java.util.ArrayList()
        cartAdapter.data.filterIsInstance<CartGoods>().forEach {
            if(it.isSelect == 1){
                settleAllGoods.add(it)
            }
        }
        // Adds up goodsQty over the selected goods, so the dialog shows a unit count rather than a
        // row count. A total of 0 shows the same empty toast as settle.
        val sum = settleAllGoods.stream().mapToInt { it.goodsQty }.sum()
        if(sum == 0){
            getString(R.string.cart_delete_items_is_null).showToast()
            return
        }

        activity?.let {
            it.showDialog(null,
                getString(R.string.cart_delete_tips,sum),
                getString(R.string.delete),getString(R.string.let_me_think_again),{
                // The sku list is built when the user confirms, from whatever the adapter holds at
                // that moment.
                viewModel.deleteCart(getSelectedSkuNos())
            })
        }
    }
    /**
     * 沉浸式状态栏
     * */
    private fun setupStatusBar() {
        val immersionBar = ImmersionBar.with(this,false)
        immersionBar.statusBarDarkFont(true)
        immersionBar.init()
    }

    /**
     * 修改收货地址
     * */
    private fun requestAddressEdit() {
        // The host decides the request: CartActivity receives EventMessage 4001, any other host
        // receives MessageEvent 1004.
        if (requireActivity() is CartActivity) {
            EventBus.getDefault().post(EventMessage<Any>(4001))
        } else {
            EventBus.getDefault().post(MessageEvent<Any>(1004))
        }
    }

    /**
     * Caches the address as JSON before showing it, so the next AddressHandler pass can restore
     * it.
     */
    private fun saveAndShowAddress(result: ReceiveResult) {
        SpUtils.putAsync(requireContext(), "default_address", result.toJson())
        showAddress(result)
    }
    /**
     * When recivSeq is 0, the text joins province, city, district and street with spaces and
     * leaves out the detailed address. Otherwise all five parts, the address included, are run
     * together without spaces. The city is omitted when MunicipalityChecker reports it. For
     * example, province P, city C, district D and street S with recivSeq 0 give "P C D S", or "P D
     * S" for a municipality.
     */
    private fun showAddress(result: ReceiveResult) {
        // 更新UI显示
        view?.findViewById<TextView?>(R.id.tv_address)?.text = requireContext().getString(
            R.string.cart_address_prefix,
            if (result.recivSeq == 0) "${result.province} ${if(result.city?.let { MunicipalityChecker.isMunicipality(it) } == true) "" else "${result.city} "}${result.district} ${result.street}"
            else  "${result.province}${if(result.city?.let { MunicipalityChecker.isMunicipality(it) } == true) "" else result.city}${result.district}${result.street}${result.address}")
    }
    companion object {
        fun newInstance(): CartFragment = CartFragment()
    }

    /**
     * handler 异步处理
     */
    private inner class AddressHandler(looper: Looper): Handler(looper) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // 读取收货地址信息
            val defaultAddress = SpUtils.get(
                requireContext(), "default_address","") as String
            Logger.debug("cart", "defaultAddress: $defaultAddress")
            val result: ReceiveResult? = GsonUtils.fromJson(defaultAddress, ReceiveResult::class.java)
            if (result == null) {
                // 省市区街道
                view?.findViewById<TextView>(R.id.tv_address)?.apply {
                    text = requireContext().getString(
                        R.string.cart_address_prefix,"江苏省 南京市")
                }
                // With no cached address, showAddress is skipped.
                return
            }
            showAddress(result)
        }
    }
}
