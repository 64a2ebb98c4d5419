/*
 * Loads the home navigation list and the home index through a repository and publishes each as a
 * Resource in LiveData. Both loaders set loading before launching a viewModelScope coroutine. Its
 * collector clears loading and stores each emitted value in the matching private MutableLiveData.
 */
package com.valrinex.litchi.module.main.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.cart.HomeDataRepository
import com.valrinex.litchi.lib.base.mvvm.viewmodel.BaseViewModel
import com.valrinex.litchi.module.main.entity.HomeModule
import com.valrinex.litchi.module.main.entity.Nav
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import com.valrinex.litchi.lib.net.dto.Resource

class HomeViewModel : BaseViewModel() {
    /**
     * Created once, on first use, by HomeRepositoryInitializer.
     */
    private val repository: HomeDataRepository by lazy(HomeRepositoryInitializer)

    private val _navList = MutableLiveData<Resource<List<Nav>>>()
    val navList: LiveData<Resource<List<Nav>>> = _navList

    private val _index = MutableLiveData<Resource<HomeModule>>()
    val index: LiveData<Resource<HomeModule>> = _index

    fun loadNavList() {
        setLoading(true)
        viewModelScope.launch {
            repository.getNavList().collect(NavListCollector(this@HomeViewModel))
        }
    }

    fun loadIndex(navNo: String) {
        setLoading(true)
        viewModelScope.launch {
            repository.index(navNo).collect(IndexCollector(this@HomeViewModel))
        }
    }

    private class IndexCollector internal constructor(
        private val model: HomeViewModel
    ) : FlowCollector<Resource<HomeModule>> {
        override suspend fun emit(value: Resource<HomeModule>) {
            // Called on every emission of this flow, regardless of the nav-list request, which
            // also set loading before it started.
            model.setLoading(false)
            model._index.value = value
        }
    }

    private class NavListCollector internal constructor(
        private val model: HomeViewModel
    ) : FlowCollector<Resource<List<Nav>>> {
        override suspend fun emit(value: Resource<List<Nav>>) {
            model.setLoading(false)
            model._navList.value = value
        }
    }
}
