/*
 * getServiceCreator fails with IllegalStateException until HttpConfig holds a gateway. safeApiCall
 * folds every outcome of one call into either a body or an Int code, so callers branch on the type
 * of the result.
 */
package com.valrinex.litchi.lib.base.remote

import app.net.exception.ApiException
import app.utils.NetworkHelper
import kotlinx.coroutines.CancellationException
import network.HttpConfig
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException

/**
 * Base of the *RemoteData classes: the gateway's Retrofit and the call wrapper.
 */
open class RemoteDataBase {

    /** The Retrofit installed by HttpConfig (ModuleApplication.initGateway). */
    fun getServiceCreator(): Retrofit =
        checkNotNull(HttpConfig.current) { "gateway not configured (HttpConfig.install)" }.retrofit

    /**
     * Runs a gateway call. Returns the body (a BaseResponse) of a successful response, else an
     * Int error code: the HTTP status, ApiException.code from ResponseInterceptor, 1002 when the
     * network is down or unreachable, 1001 when the answer can't be read.
     */
    suspend fun safeApiCall(call: suspend () -> Response<*>): Any? {
        // When the device is offline, the call is never made.
        if (!NetworkHelper.instance.isConnected()) return NETWORK_ERROR
        return try {
            val response = call()
            // On a 2xx the body is returned, which can be null; otherwise the HTTP status is
            // returned, e.g. 404.
            if (response.isSuccessful) response.body() else response.code()
        } catch (e: CancellationException) {
            throw e
        } catch (e: ApiException) {
            e.code
        } catch (e: IOException) {
            NETWORK_ERROR
        } catch (e: RuntimeException) {
            PARSE_ERROR
        }
    }

    companion object {
        /**
         * Both lie above the HTTP status range 100–599, so they can't be mistaken for
         * response.code().
         */
        const val PARSE_ERROR = 1001
        const val NETWORK_ERROR = 1002
    }
}
