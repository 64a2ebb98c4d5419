/*
 * Wraps UserRemoteData's login calls in flows that run each request on ioDispatcher when
 * collected.
 */
package app.user.repository

import app.repository.CommonRepositories
import app.user.remote.UserRemoteData
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Login calls (SMS code, WeChat code, phone binding); each returns a cold flow of one Resource,
 * requested on ioDispatcher.
 */
class UserDataRepository : CommonRepositories() {

    /**
     * Created on the first request and then shared by every call of this repository.
     */
    private val remote: UserRemoteData by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UserRemoteData() }

    /**
     * Nothing is sent until the flow is collected. flowOn moves the remote call to ioDispatcher
     * while the collector stays on its own context, and an exception from the call reaches the
     * collector.
     */
    suspend fun wxCode(code: String?) = flow { emit(remote.wxCode(code)) }.flowOn(ioDispatcher)

    suspend fun bind(openId: String?) = flow { emit(remote.bind(openId)) }.flowOn(ioDispatcher)

    suspend fun sendSms(phone: String?, smsType: String?, smsSendType: String?) =
        flow { emit(remote.sendSms(phone, smsType, smsSendType)) }.flowOn(ioDispatcher)

    suspend fun validSms(phone: String?, smsId: String?, inputCode: String?, smsType: String?) =
        flow { emit(remote.validSms(phone, smsId, inputCode, smsType)) }.flowOn(ioDispatcher)
}
