/*
 * Binds the view a fragment's ViewStub inflates, keeps the binding in a ClearableBindingHolder and
 * registers an ObserverWrapper on viewLifecycleOwner whose callback routes the optional clear
 * through that holder.
 */
package viewbinding

import android.view.View
import android.view.ViewStub
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.valrinex.litchi.lib.base.view.viewbinding.ObserverWrapper

class FragmentBindingInflater<T:ViewDataBinding>(private val layoutId:Int = 0)
    :FragmentInflater<T> {

    private val holder = ClearableBindingHolder<T>()

    fun clear(clear:(T) -> Unit) {
        holder.clear(clear)
    }

    fun bindView(inflated: View, init: (T) -> Unit) {
        val binding = DataBindingUtil.bind<T>(inflated)
        if (binding != null) {
            holder.attach(binding)
            init(binding)
        }
    }

    override fun Fragment.inflateBinding(stub: ViewStub?, clear:((T) -> Unit)?,
                                init: T.() -> Unit) {
        // Only stub inflation is supported here, so a null stub throws IllegalArgumentException.
        if(stub == null) {
            throw IllegalArgumentException("ViewStub is not null!")
        }
        // Registered before inflate, which calls it with the inflated view; a null bind result
        // skips init.
        stub.setOnInflateListener {_, inflated ->
            bindView(inflated, init)
        }
        stub.inflate()
        ObserverWrapper(viewLifecycleOwner) {
            clear {
                clear?.invoke(it)
            }
        }.register()
    }
}
