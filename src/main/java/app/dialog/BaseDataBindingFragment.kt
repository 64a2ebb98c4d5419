/*
 * Base fragment that inflates its layout through a ViewStub into a data-binding object tied to a
 * view model. When the stub is inflated, the layout id is set on the stub and the work goes to the
 * FragmentBindingInflater delegate. The resulting binding then gets this fragment as its lifecycle
 * owner and every variable returned by getBindingVariables. The view model class comes from the
 * second type argument.
 */
package app.dialog

import android.view.ViewStub
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.valrinex.litchi.lib.base.mvvm.viewmodel.BaseViewModel
import utils.GenericUtils
import viewbinding.FragmentBindingInflater
import viewbinding.FragmentInflater

/**
 * @desc mvvm 架构 dateBinding Fragment
 */
abstract class BaseDataBindingFragment<V : ViewDataBinding, VM : BaseViewModel> : BaseViewModelFragment<VM>(),
    FragmentInflater<V> {

    /**
     * DataBinding变量
     */
    abstract fun getBindingVariables(): List<Pair<Int, Any?>>

    private val bindingDelegate = FragmentBindingInflater<V>()


    // 这里重写 inflate方法， 设置当前生成 view 的 lifecycleOwner，和 viewModel 的关联绑定
    override fun inflateStub(stub: ViewStub) {
        stub.layoutResource = getLayoutId()
        inflateBinding(stub) {
            lifecycleOwner = this@BaseDataBindingFragment
            // Each pair is a binding variable id and its value, and a null value is passed through
            // unchanged.
            getBindingVariables().forEach { pair -> setVariable(pair.first, pair.second) }
        }
    }

    /**
     * Index 1 matches VM's position in <V, VM>; if no Class comes back, an
     * IllegalArgumentException is thrown, so such subclasses must override this.
     */
    override fun getViewModelClass(): Class<VM> =
        GenericUtils.getGenericClass(1, javaClass) as? Class<VM>
            ?: throw IllegalArgumentException("找不到 ViewModelClass 实例，建议重写该方法")

    override fun Fragment.inflateBinding(
        viewStub: ViewStub?,
        listener: ((V) -> Unit)?,
        init: V.() -> Unit
    ) {
        with(bindingDelegate) { this@inflateBinding.inflateBinding(viewStub, listener, init) }
    }

}
