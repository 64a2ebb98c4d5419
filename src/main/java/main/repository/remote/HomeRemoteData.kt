/*
 * Fetches home-screen data from MallApi: a module for a nav number, the nav list, and a goods list
 * by id. Each method puts its arguments in a map, sends it as a JSON request body inside
 * safeApiCall, and turns the result into a Resource, so callers never get a raw response.
 */
package main.repository.remote

import app.api.MallApi
import app.net.json.JsonRequestBody
import app.utils.toJson
import com.valrinex.litchi.lib.base.module.entity.Goods
import com.valrinex.litchi.lib.common.utils.DateUtils
import com.valrinex.litchi.lib.base.remote.RemoteDataBase
import com.valrinex.litchi.lib.domain.base.BaseResponse
import com.valrinex.litchi.lib.net.dto.Resource
import com.valrinex.litchi.module.main.entity.HomeModule
import com.valrinex.litchi.module.main.entity.Nav
import java.util.Date

class HomeRemoteData : RemoteDataBase() {

    /**
     * Built lazily on first use under a lock, so concurrent first callers share one service
     * instance from getServiceCreator.
     */
    val api: MallApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getServiceCreator().create(MallApi::class.java)
    }


    suspend fun index(navNo: String) = safeApiCall {
        val map = mutableMapOf<String, Any>()
        map["navNo"] = navNo
        api.getHomeModule(JsonRequestBody.create(map.toJson()))
    }.let {
        // Only a BaseResponse with code 200 is a success; another code keeps its msg, a bare Int
        // becomes the failure code, and any other result falls back to code 1000.
        when (it) {
            is BaseResponse<*> -> {
                if (it.code == 200) {
                    // The cast is to a nullable type, so a 200 response with null data yields
                    // Success(null) rather than throwing.
                    Resource.Success(it.data as HomeModule?)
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


    suspend fun getNavList() = safeApiCall {
        val map = mutableMapOf<String, Any>()
        // The current time, formatted to 14 digits from year down to seconds, is the only request
        // field.
        map["prevTime"] = DateUtils.formatDate(Date(), "yyyyMMddHHmmss")
        api.getNavList(JsonRequestBody.create(map.toJson()))
    }.let {
        when (it) {
            is BaseResponse<*> -> {
                if (it.code == 200) {
                    Resource.Success(it.data as List<Nav>?)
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


    suspend fun goodsList(id: String) = safeApiCall {
        val map = mutableMapOf<String, Any>()
        map["id"] = id
        api.getAppGoodsList(JsonRequestBody.create(map.toJson()))
    }.let {
        when (it) {
            is BaseResponse<*> -> {
                if (it.code == 200) {
                    // Same mapping as index, with data cast to a nullable Goods list.
                    Resource.Success(it.data as List<Goods>?)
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
