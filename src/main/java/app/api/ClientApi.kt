/*
 * Declares client endpoints as Retrofit suspend POST calls, mixing the mall/, account/ and client/
 * path prefixes. Five calls send no body, and only getFloat and recordDownload take a RequestBody.
 * Every result comes back as a Response wrapping BaseResponse.
 */
package app.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import com.valrinex.litchi.lib.domain.base.BaseResponse
import com.valrinex.litchi.module.main.entity.MainBottom
import com.valrinex.litchi.module.main.entity.MainFloat
import com.valrinex.litchi.module.main.entity.MainMask
import com.valrinex.litchi.module.main.entity.StartInfo
import okhttp3.RequestBody

interface ClientApi {
    @POST("mall/bottomList")
    suspend fun getBottomList(): Response<BaseResponse<List<MainBottom>>>

    @POST("mall/mask")
    suspend fun getMask(): Response<BaseResponse<MainMask>>

    /**
     * Sends no body and returns a String payload.
     */
    @POST("account/autoLogin")
    suspend fun autoLogin(): Response<BaseResponse<String>>

    @POST("client/pushConfig")
    suspend fun getPushConfig(): Response<BaseResponse<String>>

    @POST("client/start")
    suspend fun startClient(): Response<BaseResponse<StartInfo>>

    /**
     * The body parameter is named data here, while recordDownload names its parameter param.
     */
    @POST("mall/float")
    suspend fun getFloat(@Body data: RequestBody): Response<BaseResponse<MainFloat>>

    @POST("client/downRecord")
    suspend fun recordDownload(@Body param: RequestBody): Response<BaseResponse<String>>
}
