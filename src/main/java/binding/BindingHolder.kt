/*
 * Keeps a single binding reference and releases it on clear.
 */
package binding

import androidx.databinding.ViewDataBinding

/**
 * Holds one binding until it is cleared.
 */
open class BindingHolder<VB : ViewDataBinding> {

    private var binding: VB? = null

    fun attach(binding: VB) {
        this.binding = binding
    }

    /** Runs clear on the held binding, if any, then drops it. */
    open fun clear(clear: (VB) -> Unit) {
        binding?.let(clear)
        // The binding is dropped after clear runs, so a second clear calls nothing.
        binding = null
    }
}
