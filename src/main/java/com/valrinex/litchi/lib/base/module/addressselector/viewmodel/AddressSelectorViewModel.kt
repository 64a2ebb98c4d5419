/*
 * Loads address-picker data (saved receive addresses, hot cities, and the province, city, district
 * and street levels) from a lazily created repository. Each fetch method launches a coroutine in
 * viewModelScope, collects the repository flow and writes every emitted Resource into its own
 * private MutableLiveData. Screens observe the matching read-only LiveData returned by the
 * accessor functions. Each child level is fetched by passing the names of all its parent levels.
 */
package com.valrinex.litchi.lib.base.module.addressselector.viewmodel

import app.address.AddressRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valrinex.litchi.lib.base.module.entity.AddressResult
import com.valrinex.litchi.lib.base.module.entity.HotCity
import com.valrinex.litchi.lib.base.module.entity.ReceiveResult
import com.valrinex.litchi.lib.base.mvvm.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import com.valrinex.litchi.lib.net.dto.Resource

class AddressSelectorViewModel : BaseViewModel() {
    /**
     * Each list has a mutable holder written only here, plus a read-only LiveData alias of the
     * same object that the accessor functions return, so observers cannot post values.
     */
    private val receiveList = MutableLiveData<Resource<List<ReceiveResult>>>()
    private val receiveLive: LiveData<Resource<List<ReceiveResult>>> = receiveList

    private val hotCityList = MutableLiveData<Resource<List<HotCity>>>()
    private val hotCityLive: LiveData<Resource<List<HotCity>>> = hotCityList

    private val provinceList = MutableLiveData<Resource<List<AddressResult>>>()
    private val provinceLive: LiveData<Resource<List<AddressResult>>> = provinceList

    private val cityList = MutableLiveData<Resource<List<AddressResult>>>()
    private val cityLive: LiveData<Resource<List<AddressResult>>> = cityList

    private val districtList = MutableLiveData<Resource<List<AddressResult>>>()
    private val districtLive: LiveData<Resource<List<AddressResult>>> = districtList

    private val streetList = MutableLiveData<Resource<List<AddressResult>>>()
    private val streetLive: LiveData<Resource<List<AddressResult>>> = streetList

    /**
     * The repository is built on the first fetch call, not when the ViewModel is constructed.
     */
    private val repositoryLazy = lazy {
        AddressRepository()
    }
    private val repository: AddressRepository by repositoryLazy

    fun receiveLive(): LiveData<Resource<List<ReceiveResult>>> {
        return receiveLive
    }

    fun hotCityLive(): LiveData<Resource<List<HotCity>>> {
        return hotCityLive
    }

    fun provinceLive(): LiveData<Resource<List<AddressResult>>> {
        return provinceLive
    }

    fun cityLive(): LiveData<Resource<List<AddressResult>>> {
        return cityLive
    }

    fun districtLive(): LiveData<Resource<List<AddressResult>>> {
        return districtLive
    }

    fun streetLive(): LiveData<Resource<List<AddressResult>>> {
        return streetLive
    }

    /**
     * Unlike the other fetches, this one never touches the loading flag.
     */
    fun fetchHotCities() {
        viewModelScope.launch {
            repository.hotCityList().collect { data ->
                hotCityList.value = data
            }
        }
    }

    fun fetchReceiveList() {
        setLoading(true)
        // viewModelScope runs on the main dispatcher, so assigning value inside collect is
        // allowed. Calling this twice starts two collectors, and the last emission wins.
        viewModelScope.launch {
            repository.receiveList().collect { data ->
                setLoading(false)
                receiveList.value = data
            }
        }
    }

    fun fetchCities(province: String) {
        setLoading(true)
        viewModelScope.launch {
            // Empty strings fill the levels below the one requested. Level 1 asks for the cities
            // of the given province.
            repository.addressList(province, "", "", 1).collect { data ->
                setLoading(false)
                cityList.value = data
            }
        }
    }

    fun fetchDistricts(province: String, city: String) {
        setLoading(true)
        viewModelScope.launch {
            repository.addressList(province, city, "", 2).collect { data ->
                setLoading(false)
                districtList.value = data
            }
        }
    }

    fun fetchProvinces() {
        setLoading(true)
        viewModelScope.launch {
            // Last argument is the address level: 0 province, 1 city, 2 district, 3 street
            repository.addressList("", "", "", 0).collect { data ->
                setLoading(false)
                provinceList.value = data
            }
        }
    }

    fun fetchStreets(province: String, city: String, district: String) {
        setLoading(true)
        viewModelScope.launch {
            // Streets need the province, city and district together, at level 3.
            repository.addressList(province, city, district, 3).collect { data ->
                setLoading(false)
                streetList.value = data
            }
        }
    }
}
