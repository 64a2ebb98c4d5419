/*
 * Each call builds a JSON body from a map of its arguments, runs the service call inside
 * safeApiCall and converts whatever comes back into a Resource with toResource. The service
 * interface is created once, on first use, from the base class's service creator.
 */
package main.repository.remote

import app.api.CategoryApi
import app.net.json.JsonRequestBody
import app.utils.toJson
import com.valrinex.litchi.lib.base.remote.RemoteDataBase
import com.valrinex.litchi.lib.domain.base.BaseResponse
import com.valrinex.litchi.lib.net.dto.Resource
import com.valrinex.litchi.module.main.entity.Advertisement
import com.valrinex.litchi.module.main.entity.Classify
import com.valrinex.litchi.module.main.entity.ClassifyDiyGoods
import com.valrinex.litchi.module.main.entity.SecondaryClassify

/**
 * Category calls. Request keys: catList {catNo}, diyGoodsList {catNo, page}, getPageAdvInfo
 * {catNo, advType}.
 */
class ClassifyRemoteData : RemoteDataBase() {

    /**
     * SYNCHRONIZED makes concurrent first calls share one created service.
     */
    private val api: CategoryApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getServiceCreator().create(CategoryApi::class.java)
    }

    suspend fun loadTopCategories(): Resource<List<Classify>> =
        toResource(safeApiCall { api.getTopCategoryList() })

    suspend fun loadCategories(categoryId: String): Resource<List<SecondaryClassify>> =
        toResource(safeApiCall {
            api.getSecondaryCategoryList(JsonRequestBody.create(mapOf("catNo" to categoryId).toJson()))
        })

    /** page is the page number, 1 first. */
    suspend fun loadDiyGoods(diyId: String, page: Int): Resource<ClassifyDiyGoods> =
        toResource(safeApiCall {
            // page goes into the map as an Int beside catNo; no range check happens here, so 0 or
            // negatives are sent as given.
            api.getDiyGoodsList(JsonRequestBody.create(mapOf("catNo" to diyId, "page" to page).toJson()))
        })

    suspend fun loadPageAd(pageId: String, position: String): Resource<List<Advertisement>> =
        toResource(safeApiCall {
            api.getPageAdvInfo(JsonRequestBody.create(mapOf("catNo" to pageId, "advType" to position).toJson()))
        })

    /** Same mapping as the sibling classes: 200 → Success, other code → Failure(code, msg), Int → Failure(int), else 1000. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> toResource(result: Any?): Resource<T> = when (result) {
        is BaseResponse<*> -> if (result.code == 200) Resource.Success(result.data as T?) else Resource.Failure(result.code, result.msg)
        is Int -> Resource.Failure(result)
        else -> Resource.Failure(1000)
    }
}
