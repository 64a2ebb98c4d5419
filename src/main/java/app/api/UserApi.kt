/*
 * Declares customer and account endpoints as Retrofit suspend POST calls, each yielding a Response
 * around BaseResponse. Customer data comes from the cust/ and my/ paths, while SMS, binding and
 * code login go through the account/ path.
 */
package app.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import com.valrinex.litchi.lib.base.module.entity.CustInfo
import com.valrinex.litchi.lib.base.module.entity.LoginInfo
import com.valrinex.litchi.lib.domain.base.BaseResponse
import com.valrinex.litchi.module.main.entity.OrderQty
import com.valrinex.litchi.module.user.entity.SendSms
import okhttp3.RequestBody

/**
 * The customer calls take no parameter and each yields a single object; the account (login) calls
 * take a JSON body.
 */
interface UserApi {
    @POST("cust/info")
    suspend fun getCustInfo() : Response<BaseResponse<CustInfo>>

    @POST("my/orderQty")
    suspend fun getOrderQty() : Response<BaseResponse<OrderQty>>

    @POST("account/sendSms")
    suspend fun sendSms(@Body param: RequestBody): Response<BaseResponse<SendSms>>

    /**
     * Returns LoginInfo, the same type that wxCode returns.
     */
    @POST("account/validSms")
    suspend fun validSms(@Body param: RequestBody): Response<BaseResponse<LoginInfo>>

    @POST("account/wxCode")
    suspend fun wxCode(@Body param: RequestBody): Response<BaseResponse<LoginInfo>>

    /**
     * Returns only a String payload rather than LoginInfo.
     */
    @POST("account/bind")
    suspend fun bind(@Body param: RequestBody): Response<BaseResponse<String>>
}
