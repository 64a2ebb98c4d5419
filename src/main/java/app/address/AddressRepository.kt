package app.address

import app.repository.CommonRepositories
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class AddressRepository : CommonRepositories() {

    /**
     * Built once on first use; SYNCHRONIZED means concurrent first callers still share a single
     * instance.
     */
    private val api: AddressSelectorRemoteData by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        AddressSelectorRemoteData()
    }

    /**
     * Nothing is requested until the flow is collected; it then emits one result, with the call
     * run on ioDispatcher.
     */
    suspend fun addressList(
        province: String,
        city: String,
        district: String,
        level: Int
    ) = flow { emit(api.addressList(province, city, district, level)) }.flowOn(ioDispatcher)

    suspend fun defaultAddress() = flow { emit(api.getDefaultAddress()) }.flowOn(ioDispatcher)

    suspend fun hotCityList() = flow { emit(api.hotCityList()) }.flowOn(ioDispatcher)

    suspend fun receiveList() = flow { emit(api.list()) }.flowOn(ioDispatcher)
}
