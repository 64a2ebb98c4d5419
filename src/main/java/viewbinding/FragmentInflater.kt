/*
 * Fragment extension contract for creating a data binding from a ViewStub, with optional clear
 * callback.
 */
package viewbinding

import android.view.ViewStub
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

interface FragmentInflater<T:ViewDataBinding> {
    fun Fragment.inflateBinding(stub: ViewStub? = null,
                       clear: ((T) -> Unit)? = null, init: T.() -> Unit)
}
