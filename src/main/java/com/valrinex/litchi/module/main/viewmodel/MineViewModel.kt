/*
 * Loads the data for a user profile screen: customer info, order counts per kind and a goods list.
 * Each one comes from a repository as a flow and is posted into its own private MutableLiveData,
 * which is exposed read-only. The three fetch methods do not depend on one another and can be
 * called in any order. Each runs in viewModelScope, so collection ends when the ViewModel is
 * cleared.
 */
package com.valrinex.litchi.module.main.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valrinex.litchi.lib.base.module.entity.CustInfo
import com.valrinex.litchi.lib.base.module.entity.Goods
import com.valrinex.litchi.lib.base.mvvm.viewmodel.BaseViewModel
import com.valrinex.litchi.module.main.entity.OrderQty
import kotlinx.coroutines.launch
import app.cart.HomeDataRepository
import repository.UserRepository
import com.valrinex.litchi.lib.net.dto.Resource

class MineViewModel : BaseViewModel() {

    private val custInfoData = MutableLiveData<Resource<CustInfo>>()
    val custInfoLiveData: LiveData<Resource<CustInfo>> = custInfoData

    private val orderQtyData = MutableLiveData<Resource<OrderQty>>()
    val orderQtyLiveData: LiveData<Resource<OrderQty>> = orderQtyData

    private val goodsListData = MutableLiveData<Resource<List<Goods>>>()
    val goodsListLiveData: LiveData<Resource<List<Goods>>> = goodsListData

    /**
     * Both repositories are created on first use.
     */
    private val userRepository by lazy { UserRepository() }
    private val goodsRepository by lazy { HomeDataRepository() }

    /**
     * 获取用户信息
     */
    fun fetchCustInfo() {
        setLoading(true)
        viewModelScope.launch {
            userRepository.custInfo().collect {
                // This runs on every emitted value, so the indicator is hidden as soon as the
                // first value arrives, whatever its state.
                setLoading(false)
                // postValue hands the value to the main thread, so it works on whatever dispatcher
                // the flow emits on.
                custInfoData.postValue(it)
            }
        }
    }


    /**
     * 用户不同订单数量
     */
    fun fetchOrderQty() {
        // Unlike fetchCustInfo, this does not touch the loading indicator.
        viewModelScope.launch {
            userRepository.orderQty().collect {
                orderQtyData.postValue(it)
            }
        }
    }

    /**
     * 商品列表
     */
    fun fetchGoodsList() {
        viewModelScope.launch {
            goodsRepository.goodsList("").collect {
                goodsListData.postValue(it)
            }
        }
    }
}
