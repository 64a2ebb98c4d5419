/*
 * Groups the one-shot events a list screen uses to report pull-to-refresh and load-more progress.
 * They sit on a view model that also carries the base UI events, so views observe refreshEvents
 * and the view model sets values on it.
 */
package com.valrinex.litchi.lib.base.mvvm.viewmodel

import livedata.SingleLiveEvent

abstract class BaseRefreshViewModel : BaseViewModel() {

  /**
   * 刷新相关的UI状态事件集合
   */
  inner class RefreshEvents : SingleLiveEvent<Any>() {
    private var _refreshDoneLive: SingleLiveEvent<Void>? = null
    /**
     * Each backing field is still null when its initializer runs, so every event here is created
     * once, eagerly, when the view model is constructed.
     */
    val refreshDoneLive: SingleLiveEvent<Void> =
      ensureEvent(_refreshDoneLive).also { _refreshDoneLive = it }

    private var _refreshingFlagLive: SingleLiveEvent<Boolean>? = null
    val refreshingFlagLive: SingleLiveEvent<Boolean> =
      ensureEvent(_refreshingFlagLive).also { _refreshingFlagLive = it }

    private var _loadMoreFlagLive: SingleLiveEvent<Boolean>? = null
    val loadMoreFlagLive: SingleLiveEvent<Boolean> =
      ensureEvent(_loadMoreFlagLive).also { _loadMoreFlagLive = it }

    private var _loadMoreDoneLive: SingleLiveEvent<Void>? = null
    val loadMoreDoneLive: SingleLiveEvent<Void> =
      ensureEvent(_loadMoreDoneLive).also { _loadMoreDoneLive = it }
  }

  /**
   * 刷新相关的UI状态事件集合
   */
  val refreshEvents = RefreshEvents()

}
