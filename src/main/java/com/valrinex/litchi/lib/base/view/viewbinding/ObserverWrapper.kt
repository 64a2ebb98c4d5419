/*
 * Ties a one-shot callback to a LifecycleOwner's destruction: register adds this observer, and the
 * owner's ON_DESTROY event or a direct unregister call removes it and runs the callback once.
 */
package com.valrinex.litchi.lib.base.view.viewbinding

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ObserverWrapper(
    private val lifecycleOwner: LifecycleOwner,
    private var callback: (() -> Unit)?
) : LifecycleEventObserver {

    /**
     * Stops register from adding the observer twice; unregister clears it again.
     */
    private var registered: Boolean = false

    fun register() {
        if (registered) {
            return
        }
        val currentState: Lifecycle.State = lifecycleOwner.lifecycle.currentState
        // Lifecycle.State is ordered DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED, so only a
        // RESUMED owner is skipped and left unregistered.
        if (currentState <= Lifecycle.State.STARTED) {
            lifecycleOwner.lifecycle.addObserver(this)
            registered = true
        }
    }

    fun unregister() {
        lifecycleOwner.lifecycle.removeObserver(this)
        registered = false
        callback?.invoke()
        // Dropping the callback means a second unregister runs nothing.
        callback = null
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (source == lifecycleOwner && event == Lifecycle.Event.ON_DESTROY) {
            unregister()
        }
    }
}
