/*
 * Builds a base activity whose layout is a fixed root holding view stubs for the toolbar, content,
 * loading overlays, empty view and error view. onCreate runs a fixed sequence: window flags and
 * root layout, then routing injection with optional EventBus and immersive status bar setup, then
 * subclass data, stub inflation and view hooks. Each overlay view is inflated from its stub only
 * the first time it is shown and is toggled by visibility after that. loadData runs on every
 * resume and on an error-view retry, so it must tolerate repeated calls.
 */
package com.valrinex.litchi.lib.base.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.valrinex.litchi.lib.base.R
import com.valrinex.litchi.lib.base.widget.LoadingInitView
import com.valrinex.litchi.lib.base.widget.LoadingTransView
import com.valrinex.litchi.lib.base.widget.NetErrorView
import com.valrinex.litchi.lib.base.widget.NoDataView
import app.base.ObjectBase
import app.log.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.utils.NetworkHelper

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Simple name of the runtime subclass, used as the log tag for the startup timing message.
     */
    private val TAG: String = this::class.java.simpleName

    var toolbar: Toolbar? = null
        private set
    private var titleView: TextView? = null
    private var rightTextView: TextView? = null
    private var rightImageView: ImageView? = null
    private var noDataView: NoDataView? = null
    private var initLoadingView: LoadingInitView? = null
    private var transLoadingView: LoadingTransView? = null
    private var netErrorView: NetErrorView? = null

    /**
     * Set in attachBaseContext to the attached base context, or to the activity itself when that
     * is null.
     */
    lateinit var mContext: Context
    /**
     * These are looked up in initStubs; a show method called before initStubs would hit an
     * uninitialized lateinit and throw.
     */
    private lateinit var toolbarStub: ViewStub
    private lateinit var contentStub: ViewStub
    private lateinit var initLoadingStub: ViewStub
    private lateinit var transLoadingStub: ViewStub
    private lateinit var noDataStub: ViewStub
    private lateinit var errorStub: ViewStub

    protected abstract fun getLayoutRes(): Int

    protected abstract fun initView()

    protected open fun initData() {}

    protected open fun afterInitView() {}

    /**
     * Called from onResume and from the error view's retry click.
     */
    protected abstract fun loadData()

    protected open fun isToolbarEnabled(): Boolean {
        return true
    }

    protected open fun isBackIconEnabled(): Boolean {
        return false
    }

    /**
     * Read in onCreate to register and again in onDestroy to unregister, so it should return the
     * same value each time.
     */
    protected open fun isEventBusEnabled(): Boolean {
        return false
    }

    protected open fun isFullScreen(): Boolean {
        return false
    }

    protected open fun getTitleText(): String {
        return ""
    }

    protected open fun getRightText(): String {
        return ""
    }

    protected open fun getRightTextClickListener(): View.OnClickListener? {
        return null
    }

    /**
     * Zero means no right icon; initToolbar shows the icon view only for a nonzero id.
     */
    protected open fun getRightIconRes(): Int {
        return 0
    }

    protected open fun getRightIconClickListener(): View.OnClickListener? {
        return null
    }

    protected open fun getNavIconRes(): Int {
        return R.drawable.navbar_icon_return
    }

    protected open fun isImmersionEnabled(): Boolean {
        return true
    }

    protected open fun getToolbarLayoutRes(): Int {
        return R.layout.common_toolbar
    }

    /**
     * Override this to inflate content differently; a ViewStub can be inflated only once.
     */
    protected open fun inflateContent(viewStubContent: ViewStub) {
        viewStubContent.layoutResource = getLayoutRes()
        viewStubContent.inflate()
    }

    /**
     * The toolbar is inflated before the content, and only when isToolbarEnabled is true;
     * otherwise the toolbar and its child views stay null.
     */
    protected open fun initStubs() {
        toolbarStub = findViewById(R.id.view_stub_toolbar)
        contentStub = findViewById(R.id.view_stub_content)
        initLoadingStub = findViewById(R.id.view_stub_init_loading)
        transLoadingStub = findViewById(R.id.view_stub_trans_loading)
        errorStub = findViewById<ViewStub>(R.id.view_stub_error)
        noDataStub = findViewById<ViewStub>(R.id.view_stub_nodata)

        if (isToolbarEnabled()) {
            toolbarStub.layoutResource = getToolbarLayoutRes()
            initToolbar(toolbarStub.inflate())
        }

        inflateContent(contentStub)
    }

    @Suppress("DEPRECATION")
    protected open fun applyWindowFlags() {
        if (isFullScreen()) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    private fun init() {
        // Injects routing arguments into this activity's annotated fields before any subclass init
        // hook reads them.
        ARouter.getInstance().inject(this)
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this)
        }
        if (isImmersionEnabled()) {
            ImmersionBar.with(this)
                .autoDarkModeEnable(true)
                .init()
        }
    }

    private fun initToolbar(view: View) {
        toolbar = view.findViewById(R.id.toolbar_root)
        titleView = view.findViewById(R.id.toolbar_title)
        rightTextView = view.findViewById(R.id.tv_toolbar_right)
        rightImageView = view.findViewById(R.id.iv_toolbar_right)
        // Everything below needs a view with id toolbar_root in the toolbar layout; if it is
        // missing, none of this setup runs.
        toolbar?.apply {
            setSupportActionBar(this)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            // The navigation click goes back even when the back icon is not enabled.
            setNavigationOnClickListener { onBackPressed() }


            if (isBackIconEnabled()) {
                supportActionBar!!.setDisplayHomeAsUpEnabled(true)
                setNavigationIcon(getNavIconRes())
            }

            // The right text view is shown only when the text is non-blank; otherwise it is left
            // untouched.
            if (getRightText().isNotBlank() && rightTextView != null) {
                rightTextView!!.apply {
                    text = getRightText()
                    visibility = View.VISIBLE
                    setOnClickListener(getRightTextClickListener())
                }
            }

            if (getRightIconRes() != 0 && rightImageView != null) {
                rightImageView!!.apply {
                    setImageResource(getRightIconRes())
                    visibility = View.VISIBLE
                    setOnClickListener(getRightIconClickListener())
                }
            }
        }
    }

    /**
     * Builds an ARouter postcard for the path, lets the caller add extras or flags through block,
     * then navigates.
     */
    protected open fun openActivity(path: String, block: Postcard.() -> Unit = {}) {
        with(ARouter.getInstance().build(path)) {
            block(this)
            navigation()
        }
    }

    protected open fun openActivityAndFinish(path: String, block: Postcard.() -> Unit = {}) {
        openActivity(path, block)
        finish()
    }

    protected open fun showInitLoading(show: Boolean) {
        // The null check keeps the stub from being inflated a second time; later calls only toggle
        // visibility.
        if (initLoadingView == null) {
            initLoadingView = initLoadingStub.inflate().findViewById(R.id.view_init_loading)
        }
        initLoadingView?.apply {
            visibility = if (show) View.VISIBLE else View.GONE
        }
        initLoadingView?.setLoading(show)
    }

    protected open fun hideTransLoading() {
        showTransLoading(false)
    }

    protected open fun showTransLoading(show: Boolean) {
        if (transLoadingView == null) {
            transLoadingView = transLoadingStub.inflate().findViewById(R.id.view_trans_loading)
        }
        transLoadingView?.visibility = if (show) View.VISIBLE else View.GONE
        transLoadingView?.setLoading(show)
    }

    protected open fun showNoData(show: Boolean) {
        if (noDataView == null) {
            noDataView = noDataStub.inflate().findViewById(R.id.view_no_data)
        }
        noDataView?.apply {
            visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    protected open fun showError(show: Boolean) {
        if (netErrorView == null) {
            // The retry listener is attached once, at inflation; a click does nothing while
            // offline, and otherwise hides the error view and reloads.
            netErrorView = errorStub.inflate().findViewById<NetErrorView?>(R.id.view_net_error)?.apply {
                setOnClickListener {
                    if (!NetworkHelper.instance.isConnected()) {
                        return@setOnClickListener
                    }
                    hideErrorView()
                    loadData()
                }
            }
        }
        netErrorView?.apply {
            visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    protected open fun hideErrorView() {
        showError(false)
    }

    /**
     * Starts the target class directly with an Intent, copying the bundle's extras when one is
     * given; the view model's navigate event uses this.
     */
    protected open fun startTargetActivity(targetActivity: Class<*>?, bundle: Bundle?) {
        val intent = Intent(this, targetActivity)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    /**
     * 修改标题时也同时修改toolbar上的标题
     */
    override fun onTitleChanged(title: CharSequence, color: Int) {
        // The toolbar title comes from getTitleText, not the title argument, and is left unchanged
        // when that text is empty.
        super.onTitleChanged(title, color)
        val mTitle = getTitleText()
        if (titleView != null && !TextUtils.isEmpty(mTitle)) {
            titleView?.apply { text = mTitle }
        }
    }


    open fun onClick(v: View?) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun <T> onEvent(event: ObjectBase<T>) {

    }

    /**
     * 限制快速点击
     */
    protected open fun isFastDoubleClick(): Boolean {
        // Returns true when the previous call was under 400 ms ago: calls at 1000 and 1300 ms give
        // true on the second. Each call updates the stored time, so a run of rapid taps keeps
        // returning true.
        val curClickTime = System.currentTimeMillis()
        val isDoubleClick = curClickTime - lastClickTime < 400
        lastClickTime = curClickTime
        return isDoubleClick
    }

    /**
     * Zero at start, so the first call compares against the epoch and returns false.
     */
    private var lastClickTime: Long = 0

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        mContext = newBase ?: this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The logged startup time covers everything after super.onCreate. Stubs are inflated after
        // initData and before initView, so initView can find the content views.
        val startTime = SystemClock.elapsedRealtime()
        applyWindowFlags()
        setContentView(R.layout.activity_root)
        init()
        initData()
        initStubs()
        initView()
        afterInitView()
        val initCost = SystemClock.elapsedRealtime() - startTime
        Logger.error(TAG, "onCreate: 当前进入的Activity: ${this.localClassName} 初始化时间:$initCost ms")
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one right after onCreate, so data reloads each
        // time the screen returns to the foreground.
        loadData()
    }
}
