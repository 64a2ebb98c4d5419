package app.api

import retrofit2.Response
import retrofit2.http.POST
import com.valrinex.litchi.lib.base.module.entity.CustInfo
import com.valrinex.litchi.lib.domain.base.BaseResponse
import com.valrinex.litchi.module.main.entity.OrderQty

/**
 * Both calls take no parameter and each yields a single object.
 */
interface UserApi {
    @POST("cust/info")
    suspend fun getCustInfo() : Response<BaseResponse<CustInfo>>

    @POST("my/orderQty")
    suspend fun getOrderQty() : Response<BaseResponse<OrderQty>>
}
