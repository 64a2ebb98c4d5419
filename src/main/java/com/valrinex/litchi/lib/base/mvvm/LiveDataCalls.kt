/*
 * Top-level functions compiled into a class named LiveDataCalls for Java callers; each one
 * forwards to LiveDataBinder.observe or to the observeResource extension.
 */
@file:JvmName("LiveDataCalls")

package com.valrinex.litchi.lib.base.mvvm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.valrinex.litchi.lib.net.dto.Resource

fun <T> observe(owner: LifecycleOwner, liveData: LiveData<T>, observer: (T) -> Unit) =
    LiveDataBinder.observe(owner, liveData, observer)

/**
 * A null resource or a Failure runs nothing.
 */
fun <T> observeResource(resource: Resource<T>?, onSuccess: (T?) -> Unit) = resource.observeResource(onSuccess)
