package app.address

import app.net.json.JsonRequestBody
import app.utils.toJson
import com.valrinex.litchi.lib.base.module.entity.AddressResult
import com.valrinex.litchi.lib.base.module.entity.HotCity
import com.valrinex.litchi.lib.base.module.entity.ReceiveResult
import com.valrinex.litchi.lib.base.remote.RemoteDataBase
import com.valrinex.litchi.lib.domain.base.BaseResponse
import com.valrinex.litchi.lib.net.dto.Resource

/**
 * Wraps each AddressApi call in safeApiCall and turns the outcome into a Resource, so callers get
 * Success or Error rather than raw responses or codes.
 */
class AddressSelectorRemoteData : RemoteDataBase() {

    /**
     * This is lazy, so getServiceCreator() first runs on the first request, not when this object is built.
     */
    private val service: AddressApi by lazy {
        getServiceCreator().create(AddressApi::class.java)
    }

    suspend fun addressList(province: String?, city: String?, district: String?, level: Int): Resource<List<AddressResult>> {
        // Level decides how many keys go into the JSON body. For example, level 2 sends province
        // and city and drops district, while any level outside 1 to 3 sends an empty object.
        val params = when (level) {
            1 -> mapOf("province" to province)
            2 -> mapOf("province" to province, "city" to city)
            // Each key is added whatever its value, so a null argument still appears in the map
            // under its key.
            3 -> mapOf("province" to province, "city" to city, "district" to district)
            else -> mapOf<String, String?>()
        }
        val result = this.safeApiCall {
            service.addressList(JsonRequestBody.create(params.toJson()))
        }
        // Code 200 carries the data; an Int result is an error code, anything else falls back to 1000.
        return when (result) {
            is BaseResponse<*> -> if (result.code == 200) {
                // The nullable cast turns a null data field into Success(null). Because of generic
                // erasure, list element types are not checked here, only when elements are used.
                Resource.Success(result.data as List<AddressResult>?)
            } else {
                Resource.Error(result.code, result.msg)
            }
            is Int -> Resource.Error(result)
            else -> Resource.Error(1000)
        }
    }

    /**
     * Uses the same status mapping as addressList, but casts the data to a single ReceiveResult.
     */
    suspend fun getDefaultAddress(): Resource<ReceiveResult> {
        val result = this.safeApiCall {
            service.defaultAddress()
        }
        return when (result) {
            is BaseResponse<*> -> if (result.code == 200) {
                Resource.Success(result.data as ReceiveResult?)
            } else {
                Resource.Error(result.code, result.msg)
            }
            is Int -> Resource.Error(result)
            else -> Resource.Error(1000)
        }
    }

    /**
     * Follows the same status mapping, so a non-200 code keeps the server's msg in the Error.
     */
    suspend fun hotCityList(): Resource<List<HotCity>> {
        val result = this.safeApiCall {
            service.hotCityList()
        }
        return when (result) {
            is BaseResponse<*> -> if (result.code == 200) {
                Resource.Success(result.data as List<HotCity>?)
            } else {
                Resource.Error(result.code, result.msg)
            }
            is Int -> Resource.Error(result)
            else -> Resource.Error(1000)
        }
    }

    /**
     * Calls receiveList and wraps the whole list of ReceiveResult, not only the default entry that
     * getDefaultAddress returns.
     */
    suspend fun list(): Resource<List<ReceiveResult>> {
        val result = this.safeApiCall {
            service.receiveList()
        }
        return when (result) {
            is BaseResponse<*> -> if (result.code == 200) {
                Resource.Success(result.data as List<ReceiveResult>?)
            } else {
                Resource.Error(result.code, result.msg)
            }
            is Int -> Resource.Error(result)
            else -> Resource.Error(1000)
        }
    }
}
