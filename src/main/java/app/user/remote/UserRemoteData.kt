/*
 * Wraps UserApi calls for binding an openId, sending and checking SMS codes, and code login, and
 * turns each outcome into a Resource. Every method puts its arguments into a map, serializes it as
 * a JSON request body and runs the call through safeApiCall from RemoteDataBase. The result is
 * then sorted by type. A BaseResponse with code 200 becomes Success with its data cast to the
 * expected type, and any other code becomes Failure with that code and message. An Int becomes
 * Failure with that code, and anything else becomes Failure(1000).
 */
package app.user.remote

import app.net.json.JsonRequestBody.Companion.toRequestBody
import app.api.UserApi
import app.utils.toJson
import com.valrinex.litchi.lib.base.module.entity.LoginInfo
import com.valrinex.litchi.lib.base.remote.RemoteDataBase
import com.valrinex.litchi.lib.domain.base.BaseResponse
import com.valrinex.litchi.lib.net.dto.Resource
import com.valrinex.litchi.module.user.entity.SendSms

class UserRemoteData : RemoteDataBase(){

    /**
     * Built once on first use, under a lock, from the base class's service creator.
     */
    val userApi: UserApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getServiceCreator().create(UserApi::class.java)
    }

    suspend fun bind(openId: String?) : Resource<String> {
        val params = mutableMapOf<String, Any?>()
        params["openId"] = openId
        val result = safeApiCall { userApi.bind(params.toJson().toRequestBody()) }
        return when (result) {
            is BaseResponse<*> ->{
                if (result.code == 200) {
                    // The cast is "as String?", so null data gives Success(null), while data of
                    // another type throws ClassCastException instead of becoming a Failure.
                    Resource.Success(result.data as String?)
                } else {
                    Resource.Failure(result.code, result.msg)
                }
            }

            is Int -> {
                // An Int returned by safeApiCall is kept as the failure code, with no message.
                Resource.Failure(result)
            }

            else -> {
                // Any other result type falls back to the fixed code 1000.
                Resource.Failure(1000)
            }
        }
    }

    /**
     * Uses the same mapping as bind. A 200 reply yields SendSms data, and null arguments are still
     * put into the map.
     */
    suspend fun sendSms(phone:String?, smsType:String?, smsSendType:String?) : Resource<SendSms> {
        val params = mutableMapOf<String, Any?>()
        params["phone"] = phone
        params["smsType"] = smsType
        params["smsSendType"] = smsSendType
        val result = safeApiCall { userApi.sendSms(params.toJson().toRequestBody()) }
        return when (result) {
            is BaseResponse<*> ->{
                if (result.code == 200) {
                    Resource.Success(result.data as SendSms?)
                } else {
                    Resource.Failure(result.code, result.msg)
                }
            }

            is Int -> {
                Resource.Failure(result)
            }

            else -> {
                Resource.Failure(1000)
            }
        }
    }

    /**
     * Posts phone, smsId, inputCode and smsType together. A 200 reply yields LoginInfo.
     */
    suspend fun validSms(phone: String?, smsId: String?, inputCode: String?, smsType:String?) : Resource<LoginInfo> {
        val params = mutableMapOf<String, Any?>()
        params["phone"] = phone
        params["smsId"] = smsId
        params["inputCode"] = inputCode
        params["smsType"] = smsType
        val result = safeApiCall { userApi.validSms(params.toJson().toRequestBody()) }
        return when (result) {
            is BaseResponse<*> ->{
                if (result.code == 200) {
                    Resource.Success(result.data as LoginInfo?)
                } else {
                    Resource.Failure(result.code, result.msg)
                }
            }

            is Int -> {
                Resource.Failure(result)
            }

            else -> {
                Resource.Failure(1000)
            }
        }
    }

    /**
     * Posts the single key "code" and maps the reply exactly as validSms does.
     */
    suspend fun wxCode(code: String?) : Resource<LoginInfo> {
        val params = mutableMapOf<String, Any?>()
        params["code"] = code
        val result = safeApiCall { userApi.wxCode(params.toJson().toRequestBody()) }
        return when (result) {
            is BaseResponse<*> ->{
                if (result.code == 200) {
                    Resource.Success(result.data as LoginInfo?)
                } else {
                    Resource.Failure(result.code, result.msg)
                }
            }

            is Int -> {
                Resource.Failure(result)
            }

            else -> {
                Resource.Failure(1000)
            }
        }
    }

}
