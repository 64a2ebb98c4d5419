/*
 * Contract for creating an activity's data binding, optionally via a ViewStub, with an optional
 * clear callback.
 */
package viewbinding

import android.view.ViewStub
import androidx.core.app.ComponentActivity
import androidx.databinding.ViewDataBinding

interface ActivityInflater<T:ViewDataBinding> {
    fun inflateBinding(
        activity: ComponentActivity, stub: ViewStub? = null,
        clear: ((T) -> Unit)? = null, init: (T) -> Unit
    )
}
