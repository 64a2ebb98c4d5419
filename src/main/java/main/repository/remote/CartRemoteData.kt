/*
 * Sends cart operations (list, delete, quantity change, selection change) to CartApi as JSON
 * bodies and turns each reply into a Resource<Cart>. Every request starts from the map that
 * buildAddressParams builds from the saved default address. Each method then adds its own fields.
 * The safeApiCall result is matched three ways: a BaseResponse with code 200 becomes Success with
 * data cast to Cart, other codes become Failure with code and msg, an Int becomes Failure with
 * that code, and anything else becomes Failure(1000).
 */
package main.repository.remote

import app.api.CartApi
import app.net.json.JsonRequestBody
import app.utils.GsonUtils
import app.utils.toJson
import com.valrinex.litchi.lib.base.BaseApplication
import com.valrinex.litchi.lib.base.module.entity.ReceiveResult
import com.valrinex.litchi.lib.base.remote.RemoteDataBase
import com.valrinex.litchi.lib.common.utils.SpUtils
import com.valrinex.litchi.lib.domain.base.BaseResponse
import com.valrinex.litchi.lib.net.dto.Resource
import com.valrinex.litchi.module.main.entity.Cart

class CartRemoteData : RemoteDataBase() {
  /**
   * Created on first use; SYNCHRONIZED lazy makes concurrent first calls share one instance.
   */
  private val apiService: CartApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    getServiceCreator().create(CartApi::class.java)
  }

  suspend fun delete(
      skuNo: String
  ): Resource<Cart> {
    val map: MutableMap<String, Any> = buildAddressParams()
    // The body holds the address keys plus skuNo, since the address map never contains a skuNo
    // key.
    map["skuNo"] = skuNo

    return when (val response = safeApiCall { apiService.deleteCart(JsonRequestBody.create(map.toJson())) }) {
      is BaseResponse<*> -> {
        if (response.code == 200) {
          // A null data field yields Success(null), so callers must handle a null Cart.
          Resource.Success(response.data as Cart?)
        } else {
          Resource.Failure(response.code, response.msg)
        }
      }
      is Int -> Resource.Failure(response)
      else -> Resource.Failure(1000)
    }
  }

  /**
   * Returns a new map on every call, so each request can add keys freely. The province key is set
   * on every path.
   */
  private fun buildAddressParams():  MutableMap<String, Any> {
    val map : MutableMap<String, Any> = mutableMapOf()
    val result = GsonUtils.fromJson(SpUtils.get(BaseApplication.instance, "default_address", "") as String, ReceiveResult::class.java)
    // If the saved value gives no ReceiveResult, only the fixed default province and city are
    // sent.
    if (result == null) {
      map["province"] = "江苏省"
      map["city"] = "南京市"
    } else {
      // A saved address with a null province counts as no address, even if its city is set.
      if (result.province == null) {
        map["province"] = "江苏省"
        map["city"] = "南京市"
      } else {
        // Only non-null fields are copied; for example, a province and city with a null district
        // and street give a two-key map.
        result.province?.let { map["province"] = it }
        result.city?.let { map["city"] = it }
        result.district?.let { map["district"] = it }
        result.street?.let { map["street"] = it }
      }
    }

    return map
  }

  /**
   * Sends only the address fields.
   */
  suspend fun list(): Resource<Cart> {
    val map: MutableMap<String, Any> = buildAddressParams()

    return when (val response = safeApiCall { apiService.listCart(JsonRequestBody.create(map.toJson())) }) {
      is BaseResponse<*> -> {
        if (response.code == 200) {
          Resource.Success(response.data as Cart?)
        } else {
          Resource.Failure(response.code, response.msg)
        }
      }
      is Int -> Resource.Failure(response)
      else -> Resource.Failure(1000)
    }
  }

  suspend fun modifyQty(
      skuNo: String,
      qty: Int
  ): Resource<Cart> {
    val map: MutableMap<String, Any> = buildAddressParams()
    map["skuNo"] = skuNo
    // The quantity is not range-checked here, so a value such as 0 is sent unchanged.
    map["qty"] = qty

    return when (val response = safeApiCall { apiService.modifyQty(JsonRequestBody.create(map.toJson())) }) {
      is BaseResponse<*> -> {
        if (response.code == 200) {
          Resource.Success(response.data as Cart?)
        } else {
          Resource.Failure(response.code, response.msg)
        }
      }
      is Int -> Resource.Failure(response)
      else -> Resource.Failure(1000)
    }
  }

  suspend fun modifySelect(
      skuNo: String,
      isSelect: Int
  ): Resource<Cart> {
    val map: MutableMap<String, Any> = buildAddressParams()
    map["skuNo"] = skuNo
    // The selection flag is an Int passed through as given.
    map["isSelect"] = isSelect

    return when (val response = safeApiCall { apiService.modifySelect(JsonRequestBody.create(map.toJson())) }) {
      is BaseResponse<*> -> {
        if (response.code == 200) {
          Resource.Success(response.data as Cart?)
        } else {
          Resource.Failure(response.code, response.msg)
        }
      }
      is Int -> Resource.Failure(response)
      else -> Resource.Failure(1000)
    }
  }
}
