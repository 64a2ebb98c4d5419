/*
 * Base fragment that builds a ViewBinding by reflection from a ViewStub and pairs it with a view
 * model. inflateStub sets the layout id on the stub and passes the binding class, resolved from
 * the first type argument, to the ReflectBindingInflater delegate. The binding property reads back
 * from that same delegate, so both go through one shared instance.
 */
package app.dialog

import android.view.ViewStub
import androidx.fragment.app.Fragment
import com.valrinex.litchi.lib.base.mvvm.viewmodel.BaseViewModel
import androidx.viewbinding.ViewBinding
import reflectbinding.ReflectBindingInflater
import reflectbinding.ReflectFragmentInflater
import utils.GenericUtils

abstract class BaseReflectBindingFragment<V : ViewBinding, VM : BaseViewModel> : BaseViewModelFragment<VM>(),
    ReflectFragmentInflater<V> {

    private val bindingDelegate = ReflectBindingInflater<V>()

    override fun getViewModelClass(): Class<VM> =
        GenericUtils.getGenericClass(1, javaClass) as? Class<VM>
            ?: throw IllegalArgumentException("找不到 ViewModelClass 实例，建议重写该方法")

    open val binding: V get() = bindingDelegate.binding

    /**
     * Index 0 matches V in <V, VM>; if the lookup yields no Class, an IllegalArgumentException is
     * thrown, so subclasses that cannot resolve it should override this.
     */
    open fun getBindingClass(): Class<V> =
        GenericUtils.getGenericClass(0, javaClass) as? Class<V>
            ?: throw IllegalArgumentException("找不到 BindingClass 实例，建议重写该方法")

    override fun Fragment.inflateBinding(
        viewStub: ViewStub,
        bindingClass: Class<V>,
        listener: ((V) -> Unit)?,
        config: ((V) -> Unit)?
    ) {
        with(bindingDelegate) { this@inflateBinding.inflateBinding(viewStub, bindingClass, listener, config) }
    }

    override fun inflateStub(stub: ViewStub) {
        stub.layoutResource = getLayoutId()
        inflateBinding(stub, getBindingClass())
    }

}
