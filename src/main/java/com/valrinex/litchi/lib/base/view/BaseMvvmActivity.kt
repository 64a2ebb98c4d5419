/*
 * Adds a view model to the base activity. The view model class is taken from the subclass's first
 * generic type argument and created lazily through ViewModelProvider. Once the stubs are inflated,
 * its UI events are wired to the activity's overlay, navigation and finish methods.
 */
package com.valrinex.litchi.lib.base.view

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.valrinex.litchi.lib.base.mvvm.viewmodel.BaseViewModel
import app.toast.ToastUtils
import utils.GenericUtils

abstract class BaseMvvmActivity<VM : BaseViewModel> : BaseActivity() {
    private val viewModelLazy: Lazy<VM> = lazy {
        ViewModelProvider(this).get(getViewModelClass())
    }

    protected open fun getViewModelClass(): Class<VM> {
        // Throws when the generic argument cannot be resolved as a Class; override this to supply
        // the class directly.
        return GenericUtils.getGenericClass(0, javaClass) as? Class<VM>?
            ?: throw IllegalArgumentException("找不到 ViewModelClass 实例，建议重写该方法")
    }

    protected fun getViewModel(): VM {
        return viewModelLazy.value
    }

    /** The same view model as getViewModel(), for subclasses that read it as a property. */
    protected val viewModel: VM
        /**
         * Renamed on the JVM because the default getter name would clash with getViewModel().
         */
        @JvmName("viewModelValue") get() = viewModelLazy.value

    protected abstract fun initViewModelData()

    protected open fun bindViewModel() {
        // Registers the view model as a lifecycle observer. The observers below use the activity
        // as their owner, so they stop receiving events once it is destroyed.
        lifecycle.addObserver(getViewModel())
        getViewModel().uiEvents.toastMessage.observe(this, {
            ToastUtils.showShort(it)
        })
        getViewModel().uiEvents.showInitLoading.observe(this, {
            showInitLoading(it)
        })
        getViewModel().uiEvents.showTransLoading.observe(this, {
            showTransLoading(it)
        })
        getViewModel().uiEvents.showNoData.observe(this, {
            showNoData(it)
        })
        getViewModel().uiEvents.showError.observe(this, {
            showError(it)
        })
        getViewModel().uiEvents.navigateEvent.observe(this, {
            val targetActivity =
                it[BaseViewModel.ArgKeys.classKey] as Class<*>?
            val bundle = it[BaseViewModel.ArgKeys.bundleKey] as Bundle?
            startTargetActivity(targetActivity, bundle)
        })
        getViewModel().uiEvents.finishEvent.observe(this, {
            finish()
        })
        getViewModel().uiEvents.backEvent.observe(this, {
            onBackPressed()
        })
    }

    override fun initStubs() {
        // Binding here, right after content inflation and before initView, lets view-model events
        // reach the stub views, and initViewModelData runs with observers already attached.
        super.initStubs()
        bindViewModel()
        initViewModelData()
    }
}
