/*
 * Declares the category endpoints as Retrofit suspend POST calls, each returning a Response that
 * wraps BaseResponse. Only the top-level list is fetched without a request body; the other calls
 * take a RequestBody the caller builds.
 */
package app.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import com.valrinex.litchi.lib.domain.base.BaseResponse
import com.valrinex.litchi.module.main.entity.Advertisement
import com.valrinex.litchi.module.main.entity.Classify
import com.valrinex.litchi.module.main.entity.ClassifyDiyGoods
import com.valrinex.litchi.module.main.entity.SecondaryClassify
import okhttp3.RequestBody

interface CategoryApi {
    @POST("category/catList")
    suspend fun getSecondaryCategoryList(@Body param: RequestBody): Response<BaseResponse<List<SecondaryClassify>>>

    /**
     * Takes no body, unlike the other category calls.
     */
    @POST("category/topCatList")
    suspend fun getTopCategoryList(): Response<BaseResponse<List<Classify>>>

    @POST("category/diyGoodsList")
    suspend fun getDiyGoodsList(@Body param: RequestBody): Response<BaseResponse<ClassifyDiyGoods>>

    /**
     * This path sits under mall/ rather than category/, although it is declared here.
     */
    @POST("mall/getPageAdvInfo")
    suspend fun getPageAdvInfo(@Body param: RequestBody): Response<BaseResponse<List<Advertisement>>>
}
