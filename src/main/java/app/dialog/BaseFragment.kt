/*
 * Gives subclasses one page frame built from ViewStubs in a shared root layout, so the toolbar,
 * content and state views are created only when used. Loading, empty and error views are inflated
 * on first show and cached; onDestroyView drops every cached view together with isLoaded, so a new
 * view starts from scratch. The rest are small helpers for view lookup, back navigation, double
 * taps and starting activities.
 */
package app.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.valrinex.litchi.lib.base.R

/**
 * Fragment twin of BaseActivity: the root layout (activity_root) holds a toolbar stub, the
 * content stub and the loading, no-data and error stubs. onViewCreated inflates the toolbar from
 * getToolbarLayoutId(), then the content through inflateStub, then runs initBindingView,
 * initView, initListener and onViewReady. initData and loadData run each time the page becomes
 * visible to the user: resumed (a ViewPager2 holds offscreen pages at STARTED) and not hidden, so
 * again when it is shown or its activity comes back to the front. isLoaded is set after the first
 * run; a page that is not isKeepAlive is marked not loaded when hidden, so its own guards load again.
 */
abstract class BaseFragment : Fragment() {

    abstract fun getLayoutId(): Int

    /** 0 means no toolbar. */
    open fun getToolbarLayoutId(): Int = 0

    var toolbar: View? = null
        private set

    /** Set once initData and loadData have run for the first time. */
    var isLoaded: Boolean = false

    /**
     * Read only when the page is hidden: false makes hiding reset isLoaded.
     */
    open val isKeepAlive: Boolean = true

    open val title: String = ""

    /**
     * Starts at 0, so the first isFastClick call is never treated as fast.
     */
    private var lastClickTime: Long = 0
    private var loadingView: View? = null
    private var emptyView: View? = null
    private var errorView: View? = null
    private var contentView: View? = null

    /**
     * The inflated layout root becomes contentView, the view showContent toggles; an override that
     * skips this leaves contentView null, and showContent then changes only the state views.
     */
    open fun inflateStub(stub: ViewStub) {
        stub.layoutResource = getLayoutId()
        contentView = stub.inflate()
    }

    open fun readArguments() {}

    open fun initBindingView(view: View) {}

    open fun initView(view: View) {}

    open fun initListener() {}

    open fun onViewReady(view: View) {}

    open fun initData() {}

    open fun loadData() {}

    open fun clearViews() {}

    /** Pages declare it; every page loads when it becomes visible, lazy or not. */
    open fun isLazyLoad(): Boolean = false

    open fun isImmersive(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_root, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before any inflation so every later step can use what it reads.
        readArguments()
        if (isImmersive()) {
            ImmersionBar.with(this).init()
        }
        if (getToolbarLayoutId() != 0) {
            // The stub comes from the view onCreateView just inflated, so it has not been inflated
            // before; a ViewStub inflates only once.
            val toolbarStub = view.findViewById<ViewStub>(R.id.view_stub_toolbar)
            toolbarStub.layoutResource = getToolbarLayoutId()
            toolbar = toolbarStub.inflate()
        }
        // The content goes in before initBindingView so bindings can find the content's views.
        inflateStub(view.findViewById(R.id.view_stub_content))
        initBindingView(view)
        initView(view)
        initListener()
        onViewReady(view)
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment waits for onHiddenChanged(false) instead of loading here.
        if (!isHidden) {
            onVisible()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            if (!isKeepAlive) isLoaded = false
        } else if (isResumed) {
            // Reached only when shown while resumed; otherwise the coming onResume loads, so a
            // page shown while paused loads once, not twice.
            onVisible()
        }
    }

    /**
     * Not guarded by isLoaded, so every call loads; during the first initData and loadData
     * isLoaded is still false, which lets subclasses tell a first load from a repeat.
     */
    private fun onVisible() {
        initData()
        loadData()
        isLoaded = true
    }

    override fun onDestroyView() {
        clearViews()
        super.onDestroyView()
        toolbar = null
        loadingView = null
        emptyView = null
        errorView = null
        contentView = null
        // A recreated view loads again.
        isLoaded = false
    }

    /**
     * requireView throws when there is no view; the result is cast to whatever T the caller
     * expects.
     */
    fun <T : View> getView(id: Int): T = requireView().findViewById(id)

    val viewContext: Context get() = requireContext()

    /** Pops this fragment's back stack, or finishes the activity when there is nothing to pop. */
    fun popBack() {
        if (!parentFragmentManager.popBackStackImmediate()) {
            activity?.finish()
        }
    }

    /** Double-click guard: true when the last call was less than 400 ms ago. */
    fun isFastClick(): Boolean {
        val now = System.currentTimeMillis()
        // lastClickTime moves even on a fast call: taps at 0, 300 and 600 ms give false, true,
        // true, because each gap is 300 ms.
        val fast = now - lastClickTime < 400
        lastClickTime = now
        return fast
    }

    /**
     * Returns null before the view exists or once the stub is gone; an inflated ViewStub leaves
     * the tree, so it can be found only once per view.
     */
    private fun stubView(cached: View?, stubId: Int, viewId: Int): View? {
        if (cached != null) return cached
        val root = view ?: return null
        val stub = root.findViewById<ViewStub>(stubId) ?: return null
        return stub.inflate().findViewById(viewId)
    }

    open fun showLoading(show: Boolean) {
        // Hiding a view that was never inflated returns early rather than inflating a stub just to
        // hide it.
        if (!show && loadingView == null) return
        loadingView = stubView(loadingView, R.id.view_stub_trans_loading, R.id.view_trans_loading)
        loadingView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    open fun showEmpty(show: Boolean = true) {
        if (!show && emptyView == null) return
        emptyView = stubView(emptyView, R.id.view_stub_nodata, R.id.view_no_data)
        emptyView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    open fun showError(show: Boolean) {
        if (!show && errorView == null) return
        errorView = stubView(errorView, R.id.view_stub_error, R.id.view_net_error)
        errorView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Shows the content and hides the loading, empty and error views (or hides the content). */
    open fun showContent(show: Boolean) {
        if (show) {
            showLoading(false)
            showEmpty(false)
            showError(false)
        }
        // showContent(false) hides only the content, leaving any state view as it was.
        contentView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun startActivity(clazz: Class<*>?, bundle: Bundle?) {
        val intent = Intent(requireContext(), clazz)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }
}
