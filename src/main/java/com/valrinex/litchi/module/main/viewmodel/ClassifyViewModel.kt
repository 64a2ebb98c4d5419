/*
 * Loads category-page data through ClassifyDataRepository and exposes each result as read-only
 * LiveData for observers. Each public load method launches a coroutine in viewModelScope, collects
 * the repository's flow of Resource values, and hands every emission to a small nested collector
 * that writes it into one private MutableLiveData. Calls are independent of each other, and
 * repeating a call starts another collection writing to the same holder, so observers see
 * whichever emission was set last.
 */
package com.valrinex.litchi.module.main.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valrinex.litchi.lib.base.mvvm.viewmodel.BaseViewModel
import com.valrinex.litchi.module.main.entity.Advertisement
import com.valrinex.litchi.module.main.entity.Classify
import com.valrinex.litchi.module.main.entity.ClassifyDiyGoods
import com.valrinex.litchi.module.main.entity.SecondaryClassify
import com.valrinex.litchi.lib.net.dto.Resource
import app.cart.ClassifyDataRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ClassifyViewModel : BaseViewModel() {

    /**
     * Only this class can set this holder; classifyList exposes it read-only, and the other three
     * pairs follow the same pattern.
     */
    private val mutableClassifyList = MutableLiveData<Resource<List<Classify>>>()

    val classifyList: LiveData<Resource<List<Classify>>>
        get() = mutableClassifyList

    private val mutableSecondaryClassifyList = MutableLiveData<Resource<List<SecondaryClassify>>>()

    val secondaryClassifyList: LiveData<Resource<List<SecondaryClassify>>>
        get() = mutableSecondaryClassifyList

    private val mutableDiyGoods = MutableLiveData<Resource<ClassifyDiyGoods>>()

    val diyGoods: LiveData<Resource<ClassifyDiyGoods>>
        get() = mutableDiyGoods

    private val mutableAdvertisements = MutableLiveData<Resource<List<Advertisement>>>()

    val advertisements: LiveData<Resource<List<Advertisement>>>
        get() = mutableAdvertisements

    /**
     * The repository is built on the first load call rather than when the ViewModel is
     * constructed.
     */
    private val repository: ClassifyDataRepository by lazy { ClassifyDataRepository() }

    /**
     * The collection runs until the flow completes, and viewModelScope cancels it when the
     * ViewModel is cleared.
     */
    fun topCatList() {
        viewModelScope.launch {
            repository.topCatList()
                .collect(ClassifyCollector(this@ClassifyViewModel))
        }
    }

    fun catList(busiNo: String) {
        viewModelScope.launch {
            repository.catList(busiNo)
                .collect(SecondaryClassifyCollector(this@ClassifyViewModel))
        }
    }

    fun getPageAdInfo(busiNo: String, advType: String) {
        viewModelScope.launch {
            repository.getPageAdInfo(busiNo, advType)
                .collect(AdvertisementCollector(this@ClassifyViewModel))
        }
    }

    fun diyGoodsList(busiNo: String, diyModuleUid: Int) {
        viewModelScope.launch {
            repository.diyGoodsList(busiNo, diyModuleUid)
                .collect(DiyGoodsCollector(this@ClassifyViewModel))
        }
    }

    /**
     * Being nested, each collector can reach the ViewModel's private holder through the reference
     * it is given.
     */
    private class ClassifyCollector(
        private val model: ClassifyViewModel
    ) : FlowCollector<Resource<List<Classify>>> {
        /**
         * Flow emissions are delivered in the collecting coroutine, which viewModelScope runs on
         * the main dispatcher, as setting value directly requires.
         */
        override suspend fun emit(value: Resource<List<Classify>>) {
            model.mutableClassifyList.value = value
        }
    }

    private class SecondaryClassifyCollector(
        private val model: ClassifyViewModel
    ) : FlowCollector<Resource<List<SecondaryClassify>>> {
        override suspend fun emit(value: Resource<List<SecondaryClassify>>) {
            model.mutableSecondaryClassifyList.value = value
        }
    }

    private class AdvertisementCollector(
        private val model: ClassifyViewModel
    ) : FlowCollector<Resource<List<Advertisement>>> {
        override suspend fun emit(value: Resource<List<Advertisement>>) {
            model.mutableAdvertisements.value = value
        }
    }

    /**
     * This collector carries a single ClassifyDiyGoods result rather than a list.
     */
    private class DiyGoodsCollector(
        private val model: ClassifyViewModel
    ) : FlowCollector<Resource<ClassifyDiyGoods>> {
        override suspend fun emit(value: Resource<ClassifyDiyGoods>) {
            model.mutableDiyGoods.value = value
        }
    }
}
