/*
 * Inflates a ViewStub and binds the result by calling the binding class's static bind(View)
 * reflectively, holding the binding until the view lifecycle ends.
 */
package reflectbinding

import android.view.View
import android.view.ViewStub
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.valrinex.litchi.lib.base.view.viewbinding.ObserverWrapper

class ReflectBindingInflater<V : ViewBinding> : ReflectFragmentInflater<V> {

    private var _binding: V? = null

    /** Throws until inflateBinding has run, and again after the view is destroyed. */
    val binding: V
        get() = _binding ?: throw IllegalStateException("binding is not inflated")

    @Suppress("UNCHECKED_CAST")
    override fun Fragment.inflateBinding(
        viewStub: ViewStub,
        bindingClass: Class<V>,
        listener: ((V) -> Unit)?,
        config: ((V) -> Unit)?
    ) {
        val inflated = viewStub.inflate()
        // invoke gets null as receiver because bind is static; getMethod throws
        // NoSuchMethodException if no public bind(View) exists.
        val bound = bindingClass.getMethod("bind", View::class.java).invoke(null, inflated) as V
        _binding = bound
        config?.invoke(bound)
        ObserverWrapper(viewLifecycleOwner) {
            // In the teardown block the listener runs before the field is cleared, so it still
            // gets the live binding.
            listener?.invoke(bound)
            _binding = null
        }.register()
    }
}
