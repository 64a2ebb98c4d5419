/*
 * Observes a LiveData for the owner's lifecycle with a plain Kotlin function; bind is the same as
 * observe.
 */
package com.valrinex.litchi.lib.base.mvvm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Binds a LiveData to an observer for the owner's lifecycle.
 */
object LiveDataBinder {

    fun <T> observe(owner: LifecycleOwner, liveData: LiveData<T>, observer: (T) -> Unit) {
        // LiveData removes this observer when owner is destroyed.
        liveData.observe(owner) { observer(it) }
    }

    fun <T> bind(owner: LifecycleOwner, liveData: LiveData<T>, observer: (T) -> Unit) = observe(owner, liveData, observer)
}
