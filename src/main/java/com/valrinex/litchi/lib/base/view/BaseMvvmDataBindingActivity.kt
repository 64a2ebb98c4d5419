/*
 * Inflates the content stub through ActivityBindingInflater and keeps the resulting
 * ViewDataBinding. The binding exists only after inflateContent has run, and the variables are
 * applied inside the inflation callback.
 */
package com.valrinex.litchi.lib.base.view

import android.view.View
import android.view.ViewStub
import androidx.databinding.ViewDataBinding
import com.valrinex.litchi.lib.base.mvvm.viewmodel.BaseViewModel
import viewbinding.ActivityBindingInflater

/**
 * MVVM activity whose content layout (getLayoutId()) is inflated through data binding: the
 * variables of getBindingVariables() are set on the binding, with this activity as its lifecycle
 * owner. The hooks are those of BaseMvvmViewBindingActivity.
 */
abstract class BaseMvvmDataBindingActivity<V : ViewDataBinding, VM : BaseViewModel> :
    BaseMvvmViewBindingActivity<V, VM>(), View.OnClickListener {

    private val bindingInflater = ActivityBindingInflater<V>()

    private var _binding: V? = null

    /** The content binding; throws before the content is inflated. */
    val binding: V get() = _binding ?: throw IllegalStateException("binding is not inflated")

    /** Pairs of binding variable id and value. */
    abstract fun getBindingVariables(): List<Pair<Int, Any>>

    override fun inflateContent(viewStubContent: ViewStub) {
        // Must be set before the stub inflates, which happens inside inflateBinding below.
        viewStubContent.layoutResource = getLayoutId()
        bindingInflater.inflateBinding(this, viewStubContent) { b ->
            _binding = b
            // With a lifecycle owner set, LiveData used in layout expressions updates the views
            // while this activity is active.
            b.lifecycleOwner = this
            // Variables are set after the owner; a repeated id ends with the last value in the
            // list.
            getBindingVariables().forEach { b.setVariable(it.first, it.second) }
        }
    }
}
