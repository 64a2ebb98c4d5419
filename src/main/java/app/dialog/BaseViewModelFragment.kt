/*
 * Base fragment that owns a lazily created view model and wires its UI events to fragment actions.
 * Once the view is ready, it subscribes to the view model first and then calls initView, so
 * subclass setup runs with the observers already in place. The view model is created on first
 * access through a ViewModelProvider scoped to this fragment.
 */
package app.dialog

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.valrinex.litchi.lib.base.mvvm.viewmodel.BaseViewModel
import app.toast.showToast
import utils.GenericUtils

abstract class BaseViewModelFragment<VM : BaseViewModel> : BaseFragment() {

    private val viewModelLazy = lazy { ViewModelProvider(this).get(getViewModelClass()) }

    val viewModel: VM get() = viewModelLazy.value


    override fun onViewReady(view: View) {
        super.onViewReady(view)
        observeViewModel()
        initView()
    }


    open fun observeViewModel() {
        // Registering the view model as a lifecycle observer lets it follow this fragment's
        // lifecycle events.
        lifecycle.addObserver(viewModel)
        viewModel.uiEvents.toastMessage.observe(this) { it.showToast() }
        viewModel.uiEvents.showTransLoading.observe(this) { showLoading(it) }
        viewModel.uiEvents.showNoData.observe(this) { showEmpty(it) }
        viewModel.uiEvents.showError.observe(this) { showError(it) }
        viewModel.uiEvents.navigateEvent.observe(this) {
            // A navigation event is a map read by the class and bundle keys in
            // BaseViewModel.ArgKeys, and either entry may be null.
            val clazz = it[BaseViewModel.ArgKeys.classKey] as Class<*>?
            val bundle = it[BaseViewModel.ArgKeys.bundleKey] as Bundle?
            startActivity(clazz, bundle)
        }
        viewModel.uiEvents.finishEvent.observe(this) { activity?.finish() }
        viewModel.uiEvents.backEvent.observe(this) { activity?.onBackPressed() }
    }

    open fun getViewModelClass(): Class<VM> =
        GenericUtils.getGenericClass(0, javaClass) as? Class<VM>
            ?: throw IllegalArgumentException("找不到 ViewModelClass 实例，建议重写该方法")


    abstract fun initView()
}
