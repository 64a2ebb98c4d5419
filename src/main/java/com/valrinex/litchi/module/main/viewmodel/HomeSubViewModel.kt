/*
 * Loads home data for a sub-page through a repository and publishes each result as a Resource on
 * one of four LiveData streams. Each load method launches a coroutine in viewModelScope that
 * collects a repository flow into a private collector. That collector writes every emitted value
 * into its matching private MutableLiveData. The three goods loaders all call the same
 * goodsList(id) and differ only in which stream receives the result. Only loadIndex touches the
 * loading state, and only when async is true.
 */
package com.valrinex.litchi.module.main.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.cart.HomeDataRepository
import com.valrinex.litchi.lib.base.module.entity.Goods
import com.valrinex.litchi.lib.base.mvvm.viewmodel.BaseViewModel
import com.valrinex.litchi.module.main.entity.HomeModule
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import com.valrinex.litchi.lib.net.dto.Resource

class HomeSubViewModel : BaseViewModel() {
    /**
     * Built on first access from the initializer object; lazy's default synchronized mode makes
     * that creation happen once even under concurrent access.
     */
    private val repository: HomeDataRepository by lazy(HomeSubRepositoryInitializer)

    private val _index = MutableLiveData<Resource<HomeModule>>()
    val index: LiveData<Resource<HomeModule>> = _index

    private val _goodsList = MutableLiveData<Resource<List<Goods>>>()
    val goodsList: LiveData<Resource<List<Goods>>> = _goodsList

    private val _hotGoodsList = MutableLiveData<Resource<List<Goods>>>()
    val hotGoodsList: LiveData<Resource<List<Goods>>> = _hotGoodsList

    private val _hotGoodsList2 = MutableLiveData<Resource<List<Goods>>>()
    val hotGoodsList2: LiveData<Resource<List<Goods>>> = _hotGoodsList2

    // The loading state is only toggled when async is set.
    fun loadIndex(navNo: String, async: Boolean = false) {
        if (async) setLoading(true)

        viewModelScope.launch {
            repository.index(navNo).collect(IndexCollector(async, this@HomeSubViewModel))
        }
    }

    /**
     * Each call starts a new collection without cancelling earlier ones, so the stream holds
     * whichever value was emitted last.
     */
    fun loadGoodsList(id: String) {
        viewModelScope.launch {
            repository.goodsList(id).collect(GoodsListCollector(this@HomeSubViewModel))
        }
    }

    fun loadHotGoodsList(id: String) {
        viewModelScope.launch {
            repository.goodsList(id).collect(HotGoodsListCollector(this@HomeSubViewModel))
        }
    }

    fun loadHotGoodsList2(id: String) {
        viewModelScope.launch {
            repository.goodsList(id).collect(HotGoodsList2Collector(this@HomeSubViewModel))
        }
    }

    private class IndexCollector internal constructor(
        private val async: Boolean,
        private val model: HomeSubViewModel
    ) : FlowCollector<Resource<HomeModule>> {
        override suspend fun emit(value: Resource<HomeModule>) {
            // Runs on every emission, so the first value the flow emits already clears loading.
            if (async) model.setLoading(false)
            // Setting value directly works because collection runs in viewModelScope, whose
            // dispatcher is the main thread.
            model._index.value = value
        }
    }

    private class GoodsListCollector internal constructor(
        private val model: HomeSubViewModel
    ) : FlowCollector<Resource<List<Goods>>> {
        override suspend fun emit(value: Resource<List<Goods>>) {
            model._goodsList.value = value
        }
    }

    private class HotGoodsListCollector internal constructor(
        private val model: HomeSubViewModel
    ) : FlowCollector<Resource<List<Goods>>> {
        override suspend fun emit(value: Resource<List<Goods>>) {
            model._hotGoodsList.value = value
        }
    }

    private class HotGoodsList2Collector internal constructor(
        private val model: HomeSubViewModel
    ) : FlowCollector<Resource<List<Goods>>> {
        override suspend fun emit(value: Resource<List<Goods>>) {
            model._hotGoodsList2.value = value
        }
    }
}
