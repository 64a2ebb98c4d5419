package viewbinding

import androidx.databinding.ViewDataBinding
import binding.BindingHolder

class ClearableBindingHolder<VB:ViewDataBinding>: BindingHolder<VB>() {

    override fun clear(clear: (VB) -> Unit) {
        // The caller's clear runs first, then unbind on the same binding.
        super.clear {
            clear(it)
            it.unbind()
        }
    }
}
