/*
 * Fetches order quantities and customer info from UserApi; neither call takes arguments. Both run
 * inside safeApiCall and map the result into a Resource exactly as the home calls do: code 200
 * becomes Success, another BaseResponse code a Failure with its msg, a bare Int a Failure with
 * that code, and anything else Failure(1000).
 */
package main.repository.remote

import app.api.UserApi
import com.valrinex.litchi.lib.base.module.entity.CustInfo
import com.valrinex.litchi.lib.base.remote.RemoteDataBase
import com.valrinex.litchi.lib.domain.base.BaseResponse
import com.valrinex.litchi.lib.net.dto.Resource
import com.valrinex.litchi.module.main.entity.OrderQty

class MineRemoteData : RemoteDataBase() {

    /**
     * Created once on first access under a lock and kept private to this class.
     */
    private val api: UserApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getServiceCreator().create(UserApi::class.java)
    }

    suspend fun orderQty() = safeApiCall {
        api.getOrderQty()
    }.let {
        when (it) {
            is BaseResponse<*> -> {
                if (it.code == 200) {
                    // A null data field still counts as success here, giving Success(null).
                    Resource.Success(it.data as OrderQty?)
                } else {
                    Resource.Failure(it.code, it.msg)
                }
            }
            is Int -> {
                Resource.Failure(it)
            }
            else -> {
                Resource.Failure(1000)
            }
        }
    }

    suspend fun custInfo() = safeApiCall {
        api.getCustInfo()
    }.let {
        when (it) {
            is BaseResponse<*> -> {
                if (it.code == 200) {
                    // Success requires code 200; a null data field again yields Success(null).
                    Resource.Success(it.data as CustInfo?)
                } else {
                    Resource.Failure(it.code, it.msg)
                }
            }
            is Int -> {
                Resource.Failure(it)
            }
            else -> {
                Resource.Failure(1000)
            }
        }
    }

}
