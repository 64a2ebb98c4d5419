/*
 * Connects a SmartRefreshLayout, found by id, to a BaseRefreshViewModel for an activity without a
 * binding. initStubs runs the parent setup, finds the layout, applies the subclass enable flags
 * and listeners, then subscribes to four LiveData in viewModel.refreshEvents. Gestures go out
 * through refresh() or loadMore(), and refreshing records which one started last. Results come
 * back as LiveData events that call the open finish and set methods, which subclasses may
 * override.
 */
package com.valrinex.litchi.lib.base.view

import com.valrinex.litchi.lib.base.mvvm.viewmodel.BaseRefreshViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**  自带下拉刷新上拉加载组件的 activity 基类
 * 需要刷新的页面，继承此类
 */
abstract class BaseMvvmRefreshActivity<VM : BaseRefreshViewModel> : BaseMvvmActivity<VM>() {

    lateinit var refreshLayout: SmartRefreshLayout

    /**
     * 是否正在刷新，否就是加载更多.
     */
    var refreshing = true

    /**
     * Must identify a SmartRefreshLayout in the content view, since initRefreshLayout assigns the
     * found view straight to refreshLayout.
     */
    abstract fun getRefreshLayoutId(): Int

    abstract val isRefreshEnabled: Boolean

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
        // The layout has to be assigned before observeViewModel, because every observer callback
        // reads the lateinit refreshLayout, which throws if it is read before assignment.
        initRefreshLayout()
        observeViewModel()
    }

    fun initRefreshLayout() {
        refreshLayout = findViewById(getRefreshLayoutId())
        setLoadMoreEnabled(isLoadMoreEnabled)
        setRefreshEnabled(isRefreshEnabled)
        refreshLayout.setOnRefreshListener {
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
        refreshLayout.finishLoadMoreWithNoMoreData()
    }

    /**
     * The parameter shadows the refreshing field, so the field stays unchanged and the flag only
     * goes to finishRefresh.
     */
    open fun setLoading(refreshing: Boolean) {
        refreshLayout.finishRefresh(refreshing)
    }
}
