/*
 * Declares the shopping cart endpoints as Retrofit suspend functions, each an HTTP POST under the
 * cart/ path. Callers get a Retrofit Response wrapping BaseResponse, so they must check both the
 * HTTP status and the envelope.
 */
package app.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import com.valrinex.litchi.lib.domain.base.BaseResponse
import com.valrinex.litchi.module.main.entity.Cart
import okhttp3.RequestBody

/**
 * Every call except cartQty takes one RequestBody parameter and yields a Cart.
 */
interface CartApi {
    @POST("cart/modifyQty")
    suspend fun modifyQty(@Body param: RequestBody): Response<BaseResponse<Cart>>

    @POST("cart/modifySelect")
    suspend fun modifySelect(@Body param: RequestBody): Response<BaseResponse<Cart>>

    @POST("cart/list")
    suspend fun listCart(@Body param: RequestBody) : Response<BaseResponse<Cart>>

    @POST("cart/delete")
    suspend fun deleteCart(@Body param: RequestBody) : Response<BaseResponse<Cart>>

    /**
     * Sends no request body and returns its result as a plain String inside BaseResponse.
     */
    @POST("cart/qty")
    suspend fun cartQty() : Response<BaseResponse<String>>
}
