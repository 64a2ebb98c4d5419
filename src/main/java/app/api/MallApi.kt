/*
 * Declares the mall endpoints as Retrofit suspend functions, each returning a Response around
 * BaseResponse. The caller builds and supplies each RequestBody.
 */
package app.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import com.valrinex.litchi.lib.base.module.entity.Goods
import com.valrinex.litchi.lib.domain.base.BaseResponse
import com.valrinex.litchi.module.main.entity.HomeModule
import com.valrinex.litchi.module.main.entity.Nav
import okhttp3.RequestBody

/**
 * All three calls take one RequestBody parameter and share the mall/ path prefix.
 */
interface MallApi {
    @POST("mall/navList")
    suspend fun getNavList(@Body data: RequestBody): Response<BaseResponse<List<Nav>>>

    /**
     * Returns a list of Goods, an entity type imported from the base library rather than the main
     * module.
     */
    @POST("mall/appGoodsList")
    suspend fun getAppGoodsList(@Body param: RequestBody): Response<BaseResponse<List<Goods>>>

    @POST("mall/index")
    suspend fun getHomeModule(@Body param: RequestBody): Response<BaseResponse<HomeModule>>
}
