/*
 * Extensions for observing: observe from any LifecycleOwner, and a Success filter for Resource,
 * where onSuccess is another name for observeResource.
 */
package com.valrinex.litchi.lib.base.mvvm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.valrinex.litchi.lib.net.dto.Resource

fun <T> LifecycleOwner.observe(liveData: LiveData<T>, observer: (T) -> Unit) =
    LiveDataBinder.observe(this, liveData, observer)

/** Calls onSuccess with the data of a Success; callers handle failures themselves. */
fun <T> Resource<T>?.observeResource(onSuccess: (T?) -> Unit) {
    // A null receiver fails the is check, so it is skipped like a Failure; onSuccess may still get
    // null data.
    if (this is Resource.Success) onSuccess(data)
}

fun <T> Resource<T>.onSuccess(block: (T?) -> Unit) = observeResource(block)
