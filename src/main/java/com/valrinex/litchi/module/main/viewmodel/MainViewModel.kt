/*
 * Loads main-screen data (bottom tabs, mask, two float slots, cart quantity, default address) from
 * repository Flows and exposes it to the UI as read-only LiveData. Each load method launches its
 * own coroutine in viewModelScope, collects one Flow and posts every emitted Resource into a
 * private MutableLiveData, so observers see each state the Flow emits. autoLogin instead keeps a
 * timestamp in shared preferences to limit how often it calls the server.
 */
package com.valrinex.litchi.module.main.viewmodel

import app.address.AddressRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valrinex.litchi.lib.base.BaseApplication
import com.valrinex.litchi.lib.base.module.entity.ReceiveResult
import com.valrinex.litchi.lib.base.mvvm.viewmodel.BaseViewModel
import com.valrinex.litchi.lib.common.utils.SpUtils
import com.valrinex.litchi.module.main.entity.MainBottom
import com.valrinex.litchi.module.main.entity.MainFloat
import com.valrinex.litchi.module.main.entity.MainMask
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.cart.MainDataRepository
import com.valrinex.litchi.lib.net.dto.Resource

class MainViewModel : BaseViewModel() {

    private val bottomList = MutableLiveData<Resource<List<MainBottom>>>()

    val bottomListLive: LiveData<Resource<List<MainBottom>>> = bottomList

    private val mask = MutableLiveData<Resource<MainMask>>()

    val maskLive: LiveData<Resource<MainMask>> = mask

    private val floatPrimary = MutableLiveData<Resource<MainFloat>>()

    val floatPrimaryLive: LiveData<Resource<MainFloat>> = floatPrimary

    private val floatSecondary = MutableLiveData<Resource<MainFloat>>()

    val floatSecondaryLive: LiveData<Resource<MainFloat>> = floatSecondary

    private val cartQty = MutableLiveData<Resource<String?>>()

    val cartQtyLive: LiveData<Resource<String?>> = cartQty

    /**
     * Both repositories are built on first use, so a screen that never calls a load method never
     * creates them.
     */
    private val apiService by lazy { MainDataRepository() }
    private val addressRepository by lazy { AddressRepository() }

    private val receiveResults = MutableLiveData<Resource<List<ReceiveResult>>>()

    val receiveResultsLive: LiveData<Resource<List<ReceiveResult>>> = receiveResults

    private val receiveResult = MutableLiveData<Resource<ReceiveResult?>>()

    val receiveResultLive: LiveData<Resource<ReceiveResult?>> = receiveResult

    fun loadMask() {
        viewModelScope.launch {
            apiService.mask().collect {
                // postValue can be called from any thread; if several values arrive before the
                // main thread runs, observers get only the last.
                mask.postValue(it)
            }
        }
    }

    fun autoLogin() {
        // Defaults to 0L, so the first run after install always calls the server.
        val lastTime = SpUtils.get(BaseApplication.instance, "auto_login_expires_in", 0L) as Long

        // Example: stored 1,000,000 and now 5,000,000 gives 4,000,000 ms, below 7,200,000, so the
        // call is skipped.
        val currentTime = System.currentTimeMillis()

        // 2小时
        if (currentTime - lastTime < 7200000L) return

        viewModelScope.launch {
            apiService.autoLogin().collect {
                // The timestamp is rewritten on every emission, whatever state the Resource
                // carries.
                SpUtils.putAsync(BaseApplication.instance, "auto_login_expires_in", System.currentTimeMillis())
            }
        }
    }

    fun loadBottomList() {
        viewModelScope.launch {
            apiService.bottomList().collect {
                bottomList.postValue(it)
            }
        }
    }

    fun loadCartQty() {
        viewModelScope.launch {
            apiService.cartQty().collect {
                cartQty.postValue(it)
            }
        }
    }

    /**
     * Only "10" fills floatPrimary; any other busiType value fills floatSecondary.
     */
    fun loadFloat(busiType: String = "10") {
        viewModelScope.launch {
            apiService.float(busiType).collect {
                if (busiType == "10") {
                    floatPrimary.postValue(it)
                } else {
                    floatSecondary.postValue(it)
                }
            }
        }
    }

    fun loadDefaultAddress() {
        viewModelScope.launch {
            addressRepository.defaultAddress().collect {
                receiveResult.postValue(it)
            }
        }
    }
}
