/*
 * Holds cart and default-address state for the cart screen, exposing each as read-only LiveData
 * backed by a private mutable field. Every cart action (listing, changing quantity, selecting,
 * deleting) launches a coroutine in viewModelScope, collects the repository's Resource flow and
 * pushes each emission into the same cart LiveData, so the screen observes a single stream
 * whatever the action. Cart actions raise the loading flag before the request and clear it on
 * every emission. The address lookup leaves the loading flag untouched.
 */
package com.valrinex.litchi.module.main.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.valrinex.litchi.lib.base.module.entity.ReceiveResult
import com.valrinex.litchi.lib.base.mvvm.viewmodel.BaseViewModel
import com.valrinex.litchi.module.main.entity.Cart

import app.address.AddressRepository
import app.cart.CartRepository
import app.log.Logger
import com.valrinex.litchi.lib.net.dto.Resource

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class CartViewModel : BaseViewModel() {
    private val _cartResult = MutableLiveData<Resource<Cart>>()
    val cartResult: LiveData<Resource<Cart>> = _cartResult

    private val _receiveResult = MutableLiveData<Resource<ReceiveResult>>()
    val receiveResult: LiveData<Resource<ReceiveResult>> = _receiveResult

    /**
     * Created on first use, so an instance that never touches the cart never builds this
     * repository.
     */
    private val cartRepository: CartRepository by lazy {
        CartRepository()
    }

    private val addressRepository: AddressRepository by lazy {
        AddressRepository()
    }

    fun list() {
        setLoading(true)
        viewModelScope.launch {
            cartRepository.list().collect {
                setLoading(false)
                _cartResult.value = it
            }
        }
    }


    fun modifyQty(skuNo: String, quantity: Int) {
        setLoading(true)
        viewModelScope.launch {
            cartRepository.modifyQty(skuNo, quantity).collect {
                setLoading(false)
                _cartResult.value = it
            }
        }
    }

    fun select(skuNo: String, isSelect: Int) {
        // An empty SKU returns before the loading flag is raised, so no spinner is left showing.
        if (skuNo.isEmpty()) return
        setLoading(true)
        Logger.warn("cart", "isSelect: $isSelect")
        viewModelScope.launch {
            cartRepository.select(skuNo, isSelect).collect {
                setLoading(false)
                _cartResult.value = it
            }
        }
    }

    fun deleteCart(skuNo: String) {
        setLoading(true)
        viewModelScope.launch {
            cartRepository.delete(skuNo).collect {
                setLoading(false)
                _cartResult.value = it
            }
        }
    }

    fun getDefaultAddress() {
        viewModelScope.launch {
            addressRepository.defaultAddress().collect {
                _receiveResult.value = it
            }
        }
    }
}
