/*
 * Gives a data-binding activity the same pull-to-refresh and load-more wiring as the plain refresh
 * base. After super.initStubs(), the SmartRefreshLayout is found by id and configured from the two
 * abstract enable flags. Its two listeners record the gesture in refreshing and call the abstract
 * refresh() or loadMore(). Four observers on viewModel.refreshEvents then close the header, finish
 * refresh, finish load-more or mark no more data through open methods.
 */
package com.valrinex.litchi.lib.base.view

import androidx.databinding.ViewDataBinding
import com.valrinex.litchi.lib.base.mvvm.viewmodel.BaseRefreshViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 带下啦刷新，上啦加载的继承activity基类 数据绑定
 * 需要刷新的页面
 */
abstract class BaseMvvmRefreshDataBindingActivity<V : ViewDataBinding, VM : BaseRefreshViewModel> :
    BaseMvvmDataBindingActivity<V, VM>() {

    lateinit var refreshLayout: SmartRefreshLayout

    /**
     * 是否正在刷新，否就是加载更多.
     */
    var refreshing = true

    abstract fun getRefreshLayoutId(): Int

    /**
     * 下啦刷新开启状态
     */
    abstract val isRefreshEnabled: Boolean

    /**
     * 上啦加载开启状态
     */
    abstract val isLoadMoreEnabled: Boolean

    open fun finishRefresh() {
        refreshLayout.closeHeaderOrFooter()
    }

    open fun setRefreshEnabled(enabled: Boolean) {
        refreshLayout.setEnableRefresh(enabled)
    }

    open fun setLoadMoreEnabled(enabled: Boolean) {
        refreshLayout.setEnableLoadMore(enabled)
    }

    /** Pull-to-refresh started. */
    abstract fun refresh()

    /** Load-more started. */
    abstract fun loadMore()

    fun observeViewModel() {
        // Each observe call is bound to this activity's lifecycle, so the callbacks stop when the
        // activity is destroyed.
        viewModel.refreshEvents.refreshDoneLive.observe(this) {
            finishRefresh()
        }

        viewModel.refreshEvents.refreshingFlagLive.observe(this) {
            setLoading(it)
        }

        viewModel.refreshEvents.loadMoreFlagLive.observe(this) {
            setNoMoreData(it)
        }

        viewModel.refreshEvents.loadMoreDoneLive.observe(this) {
            finishLoadMore()
        }
    }

    override fun initStubs() {
        super.initStubs()
        // initRefreshLayout must run first, because the observers call methods that read the
        // lateinit refreshLayout.
        initRefreshLayout()
        observeViewModel()
    }

    fun initRefreshLayout() {
        refreshLayout = findViewById(getRefreshLayoutId())
        setLoadMoreEnabled(isLoadMoreEnabled)
        setRefreshEnabled(isRefreshEnabled)
        refreshLayout.setOnRefreshListener {
            // The flag is set before the hook runs, so refresh() and loadMore() can read which
            // gesture started them, for example true for a pull and false for a load-more.
            refreshing = true
            refresh()
        }
        refreshLayout.setOnLoadMoreListener {
            refreshing = false
            loadMore()
        }
    }

    open fun setNoMoreData(noMoreData: Boolean) {
        refreshLayout.finishLoadMore(noMoreData)
    }

    open fun finishLoadMore() {
        // Every load-more-done event ends the footer in the no-more-data state.
        refreshLayout.finishLoadMoreWithNoMoreData()
    }

    open fun setLoading(refreshing: Boolean) {
        refreshLayout.finishRefresh(refreshing)
    }
}
