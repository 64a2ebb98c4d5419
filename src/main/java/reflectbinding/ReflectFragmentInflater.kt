/*
 * inflateBinding is a member extension, so a caller needs both this inflater in scope, for example
 * by implementing it, and a Fragment as receiver.
 */
package reflectbinding

import android.view.ViewStub
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

interface ReflectFragmentInflater<V : ViewBinding> {
    /**
     * Inflates the stub and binds the inflated view through bindingClass's static bind(View);
     * config gets the binding at once, listener when the view lifecycle ends.
     */
    fun Fragment.inflateBinding(
        viewStub: ViewStub,
        bindingClass: Class<V>,
        listener: ((V) -> Unit)? = null,
        config: ((V) -> Unit)? = null
    )
}
