/*
 * Adapts BaseMvvmActivity's hooks to the names the subclasses override, each forwarding to its
 * counterpart with a default. getViewModelClass resolves VM from the generics of the runtime
 * class.
 */
package com.valrinex.litchi.lib.base.view

import com.valrinex.litchi.lib.base.mvvm.viewmodel.BaseViewModel
import utils.GenericUtils

/**
 * MVVM activity whose content is the layout of getLayoutId(). V is not bound here (subclasses may
 * pass Any); VM is the second type argument. The hook names of the subclasses feed BaseActivity's:
 * getLayoutId → getLayoutRes, useEventBus → isEventBusEnabled, isTitleBarEnabled →
 * isToolbarEnabled, initListener after initView, observeData → initViewModelData. No title bar by
 * default: the tab fragments of MainActivity (the one subclass that keeps the default) lay their own
 * bars under the status bar.
 */
abstract class BaseMvvmViewBindingActivity<V, VM : BaseViewModel> : BaseMvvmActivity<VM>() {

    abstract fun getLayoutId(): Int

    override fun getLayoutRes(): Int = getLayoutId()

    open fun useEventBus(): Boolean = false

    override fun isEventBusEnabled(): Boolean = useEventBus()

    open fun isTitleBarEnabled(): Boolean = false

    override fun isToolbarEnabled(): Boolean = isTitleBarEnabled()

    open fun initListener() {}

    override fun afterInitView() {
        // initListener runs only after the base afterInitView has finished.
        super.afterInitView()
        initListener()
    }

    open fun observeData() {}

    /**
     * Replaces the base implementation, so only observeData runs.
     */
    override fun initViewModelData() {
        observeData()
    }

    /**
     * Empty, so a subclass that doesn't override it loads nothing here.
     */
    override fun loadData() {}

    /** VM is the second type argument here, so index 1. */
    @Suppress("UNCHECKED_CAST")
    override fun getViewModelClass(): Class<VM> {
        // A result that is not a Class becomes null through as?, which leads to
        // IllegalArgumentException. A subclass whose VM is not the type argument at index 1 has to
        // override this method.
        return GenericUtils.getGenericClass(1, javaClass) as? Class<VM>?
            ?: throw IllegalArgumentException("找不到 ViewModelClass 实例，建议重写该方法")
    }
}
