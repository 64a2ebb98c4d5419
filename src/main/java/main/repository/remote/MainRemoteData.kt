/*
 * Fetches startup, login, mask, download-record, cart-count, push-config, float and bottom-bar
 * data over two service interfaces and turns each reply into a Resource. Every suspend method
 * passes its request to the inherited safeApiCall, then maps the result the same way: a
 * BaseResponse with code 200 becomes Success holding its data cast to the expected type, any other
 * code becomes Failure with that code and message, an Int becomes Failure with that value, and
 * anything else becomes Failure(1000). The two services are built on first use and then reused by
 * every later call.
 */
package main.repository.remote

import app.api.CartApi
import app.api.ClientApi
import app.util.AspectRatioUtils
import app.net.json.JsonRequestBody
import com.valrinex.litchi.lib.base.remote.RemoteDataBase
import app.utils.toJson
import com.valrinex.litchi.lib.base.BaseApplication
import com.valrinex.litchi.lib.domain.base.BaseResponse
import com.valrinex.litchi.lib.net.dto.Resource
import com.valrinex.litchi.module.main.entity.MainBottom
import com.valrinex.litchi.module.main.entity.MainFloat
import com.valrinex.litchi.module.main.entity.MainMask
import com.valrinex.litchi.module.main.entity.StartInfo

class MainRemoteData : RemoteDataBase() {

    /**
     * The SYNCHRONIZED lazy mode means the ClientApi service is created only once, even if several
     * coroutines reach it at the same time.
     */
    private val mainService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getServiceCreator().create(ClientApi::class.java) }
    private val cartService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getServiceCreator().create(CartApi::class.java) }

    suspend fun start(): Resource<StartInfo> {
        val result = safeApiCall { mainService.startClient() }
        // The call yields a BaseResponse, an Int error code, or anything else on an unknown failure
        return when (result) {
            is BaseResponse<*> -> if (result.code == 200) {
                // Null data passes the nullable cast and gives Success(null). This cast runs after
                // safeApiCall has returned, so it is outside the lambda that safeApiCall wraps.
                val data = result.data as StartInfo?
                Resource.Success(data)
            } else Resource.Failure(result.code, result.msg)
            is Int -> Resource.Failure(result)
            else -> Resource.Failure(1000)
        }
    }

    /**
     * Follows the same mapping as start, but expects the data as a String.
     */
    suspend fun autoLogin(): Resource<String> {
        val result = safeApiCall { mainService.autoLogin() }
        return when (result) {
            is BaseResponse<*> -> if (result.code == 200) {
                val data = result.data as String?
                Resource.Success(data)
            } else Resource.Failure(result.code, result.msg)
            is Int -> Resource.Failure(result)
            else -> Resource.Failure(1000)
        }
    }

    suspend fun mask(): Resource<MainMask> {
        val result = safeApiCall { mainService.getMask() }
        return when (result) {
            is BaseResponse<*> -> if (result.code == 200) {
                val data = result.data as MainMask?
                Resource.Success(data)
            } else Resource.Failure(result.code, result.msg)
            is Int -> Resource.Failure(result)
            else -> Resource.Failure(1000)
        }
    }

    suspend fun downRecord(): Resource<String> {
        // The body is a one-key JSON object whose value is the CHANNEL metadata entry read through
        // the application context.
        val map = mutableMapOf<String, Any?>()
        map["value"] = AspectRatioUtils.getMetaValue(
            "CHANNEL",
            BaseApplication.context
        )
        // Serialization of the map runs inside the lambda given to safeApiCall, together with the
        // request itself. The metadata lookup above runs outside it.
        val result = safeApiCall {
            val body = JsonRequestBody.create(map.toJson())
            mainService.recordDownload(body)
        }
        return when (result) {
            is BaseResponse<*> -> if (result.code == 200) {
                val data = result.data as String?
                Resource.Success(data)
            } else Resource.Failure(result.code, result.msg)
            is Int -> Resource.Failure(result)
            else -> Resource.Failure(1000)
        }
    }

    suspend fun qty(): Resource<String> {
        // Asks the cart service rather than the client service. The count comes back as a String,
        // not as a number.
        val result = safeApiCall { cartService.cartQty() }
        return when (result) {
            is BaseResponse<*> -> if (result.code == 200) {
                val data = result.data as String?
                Resource.Success(data)
            } else Resource.Failure(result.code, result.msg)
            is Int -> Resource.Failure(result)
            else -> Resource.Failure(1000)
        }
    }

    suspend fun pushConfig(): Resource<String> {
        val result = safeApiCall { mainService.getPushConfig() }
        return when (result) {
            is BaseResponse<*> -> if (result.code == 200) {
                val data = result.data as String?
                Resource.Success(data)
            } else Resource.Failure(result.code, result.msg)
            is Int -> Resource.Failure(result)
            else -> Resource.Failure(1000)
        }
    }

    suspend fun floatInfo(infoGroup: String): Resource<MainFloat> {
        val map = mutableMapOf<String, Any?>()
        // The caller's group is sent under the key suitPage. For example, floatInfo("home") builds
        // a map with the single entry suitPage=home before it is serialized.
        map["suitPage"] = infoGroup
        val result = safeApiCall {
            val body = JsonRequestBody.create(map.toJson())
            mainService.getFloat(body)
        }
        return when (result) {
            is BaseResponse<*> -> if (result.code == 200) {
                val data = result.data as MainFloat?
                Resource.Success(data)
            } else Resource.Failure(result.code, result.msg)
            is Int -> Resource.Failure(result)
            else -> {
                // 1000 is the fallback code used when the result is neither a BaseResponse nor an
                // Int.
                Resource.Failure(1000)
            }
        }
    }

    suspend fun bottomList(): Resource<List<MainBottom>> {
        val result = safeApiCall { mainService.getBottomList() }
        return when (result) {
            is BaseResponse<*> -> if (result.code == 200) {
                // Because of type erasure, this cast checks only that the data is a List. Its
                // elements are not checked at this point.
                val data = result.data as List<MainBottom>?
                Resource.Success(data)
            } else Resource.Failure(result.code, result.msg)
            is Int -> Resource.Failure(result)
            else -> Resource.Failure(1000)
        }
    }
}
