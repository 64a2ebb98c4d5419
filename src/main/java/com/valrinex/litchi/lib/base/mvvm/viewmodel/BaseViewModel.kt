/*
 * Provides a base view model that exposes shared one-shot UI events for an activity to observe:
 * toast, loading, empty, error, navigation, finish and back. It also gives subclasses empty
 * lifecycle callbacks. The events live in uiEvents, and each is created through ensureEvent on
 * first access, so nothing is allocated for an event no view reads or writes.
 */
package com.valrinex.litchi.lib.base.mvvm.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import ui.lifecycle.ActivityLifecycleObserver
import livedata.SingleLiveEvent

open class BaseViewModel : ViewModel(), ActivityLifecycleObserver {

    /**
     * 参数键值对
     */
    object ArgKeys {
        /**
         * Keys of the map sent on navigateEvent: classKey carries the target Class and bundleKey
         * an optional Bundle.
         */
        val classKey = "CLASS"
        val bundleKey = "BUNDLE"
    }

    /**
     * 公共的UI状态事件集合
     */
    inner class UiEvents : SingleLiveEvent<Any>() {
        /**
         * Each stays null until its getter first runs; the getter then stores the instance and
         * reuses it, so observers and senders share one event.
         */
        private var _toastMessage: SingleLiveEvent<String>? = null
        private var _showInitLoading: SingleLiveEvent<Boolean>? = null
        private var _showTransLoading: SingleLiveEvent<Boolean>? = null
        private var _showNoData: SingleLiveEvent<Boolean>? = null
        private var _showError: SingleLiveEvent<Boolean>? = null
        private var _navigateEvent: SingleLiveEvent<Map<String, Any?>>? = null
        private var _finishEvent: SingleLiveEvent<Void>? = null
        private var _backEvent: SingleLiveEvent<Void>? = null

        // 各事件在首次访问时创建
        val toastMessage: SingleLiveEvent<String>
            get() = ensureEvent(_toastMessage).also { _toastMessage = it }

        val showInitLoading: SingleLiveEvent<Boolean>
            get() = ensureEvent(_showInitLoading).also { _showInitLoading = it }

        val showTransLoading: SingleLiveEvent<Boolean>
            get() = ensureEvent(_showTransLoading).also { _showTransLoading = it }

        val showNoData: SingleLiveEvent<Boolean>
            get() = ensureEvent(_showNoData).also { _showNoData = it }

        val showError: SingleLiveEvent<Boolean>
            get() = ensureEvent(_showError).also { _showError = it }

        val navigateEvent: SingleLiveEvent<Map<String, Any?>>
            get() = ensureEvent(_navigateEvent).also { _navigateEvent = it }

        val finishEvent: SingleLiveEvent<Void>
            get() = ensureEvent(_finishEvent).also { _finishEvent = it }

        val backEvent: SingleLiveEvent<Void>
            get() = ensureEvent(_backEvent).also { _backEvent = it }
    }

    /**
     * 公共的UI状态事件集合
     */
    val uiEvents = UiEvents()

    /**
     * Returns the given event, or a new one when it is null; since this is open, a subclass can
     * change how every lazily created event is built.
     */
    protected open fun <T> ensureEvent(live: SingleLiveEvent<T>?): SingleLiveEvent<T> {
        return live ?: SingleLiveEvent()
    }

    /**
     * 设置页面视图是否处于加载状态
     * @param show [Boolean]
     */
    protected open fun setLoading(show: Boolean) {
        // Loading is shown through the translucent overlay event, not the initial-loading one.
        uiEvents.showTransLoading.value = show
    }

    /**
     * The lifecycle callbacks default to no-ops, so subclasses override only the ones they need.
     */
    override fun onAny(owner: LifecycleOwner?, event: Lifecycle.Event?) {}

    override fun onCreate() {}

    override fun onStart() {}

    override fun onResume() {}

    override fun onPause() {}

    override fun onStop() {}

    override fun onDestroy() {}
}
