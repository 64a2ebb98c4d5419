/*
 * Creates an activity's data binding from a ViewStub's inflated view or, with no stub, from the
 * layout id, keeps it in a ClearableBindingHolder and registers an ObserverWrapper whose callback
 * routes the optional clear through that holder.
 */
package viewbinding

import android.view.View
import android.view.ViewStub
import androidx.core.app.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.valrinex.litchi.lib.base.view.viewbinding.ObserverWrapper

class ActivityBindingInflater<T:ViewDataBinding>(private val layoutId:Int = 0)
    : ActivityInflater<T> {

    private val holder = ClearableBindingHolder<T>()

    /**
     * Runs the given callback and then unbind on the held binding.
     */
    fun clear(clear:(T) -> Unit) {
        holder.clear(clear)
    }

    fun bindView(inflated: View, init: (T) -> Unit) {
        val binding = DataBindingUtil.bind<T>(inflated)
        // If bind returns null, nothing is attached and init never runs.
        if (binding != null) {
            holder.attach(binding)
            init(binding)
        }
    }

    fun inflateLayout(activity: ComponentActivity, init: (T) -> Unit) {
        if (layoutId == 0) {
            throw IllegalArgumentException("layout file is empty!")
        }
        val binding:T = DataBindingUtil.setContentView(activity, layoutId)
        holder.attach(binding)
        init(binding)
    }

    override fun inflateBinding(
        activity: ComponentActivity, stub: ViewStub?,
        clear: ((T) -> Unit)?, init: (T) -> Unit
    ) {
        if(stub != null) {
            // Set before inflate, because inflate calls this listener with the new view.
            stub.setOnInflateListener { _, inflated ->
                bindView(inflated, init)
            }
            stub.inflate()
        } else {
            inflateLayout(activity, init)
        }
        ObserverWrapper(activity) {
            clear {
                clear?.invoke(it)
            }
        }.register()
    }
}
