/*
 * Declares the Retrofit endpoints for address data. Each is a POST whose suspend call returns the
 * raw Response wrapping a BaseResponse. Only addressList sends a body, passed as a prebuilt
 * RequestBody; the others post none.
 */
package app.address

import com.valrinex.litchi.lib.base.module.entity.AddressResult
import com.valrinex.litchi.lib.base.module.entity.HotCity
import com.valrinex.litchi.lib.base.module.entity.ReceiveResult
import com.valrinex.litchi.lib.domain.base.BaseResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AddressApi{
    @POST("reciv/hotCityList")
    suspend fun hotCityList(): Response<BaseResponse<List<HotCity>>>

    @POST("reciv/addressList")
    suspend fun addressList(@Body map: RequestBody): Response<BaseResponse<List<AddressResult>>>

    @POST("reciv/list")
    suspend fun receiveList():Response<BaseResponse<List<ReceiveResult>>>

    @POST("reciv/getDefaultAddress")
    suspend fun defaultAddress(): Response<BaseResponse<ReceiveResult>>

}
