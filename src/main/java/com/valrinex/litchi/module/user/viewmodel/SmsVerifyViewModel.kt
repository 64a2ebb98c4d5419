/*
 * Runs SMS verification. sendSms, validSms and bind each launch a repository request in
 * viewModelScope and forward every emitted value to their own LiveData. Observers therefore follow
 * the send, the validation and the binding through sendSmsLiveData, loginLiveData and bindLiveData
 * separately. validSms takes an smsId, the same field a SendSms result carries. All three requests
 * are cancelled when the view model is cleared.
 */
package com.valrinex.litchi.module.user.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.user.repository.UserDataRepository
import com.valrinex.litchi.lib.base.module.entity.LoginInfo
import com.valrinex.litchi.lib.base.mvvm.viewmodel.BaseViewModel
import com.valrinex.litchi.module.user.entity.SendSms
import kotlinx.coroutines.launch
import com.valrinex.litchi.lib.net.dto.Resource

class SmsVerifyViewModel : BaseViewModel() {
    private val sendSmsResult = MutableLiveData<Resource<SendSms>>()
    val sendSmsLiveData: LiveData<Resource<SendSms>> = sendSmsResult
    private val loginResult = MutableLiveData<Resource<LoginInfo>>()
    val loginLiveData: LiveData<Resource<LoginInfo>> = loginResult

    private val bindResult = MutableLiveData<Resource<String>>()
    val bindLiveData: LiveData<Resource<String>> = bindResult

    /**
     * Created on first use, so no repository exists until one of the request methods runs.
     */
    private val api by lazy { UserDataRepository() }

    /**
     * The result goes to bindLiveData, not loginLiveData.
     */
    fun bind(openId: String) {
        viewModelScope.launch {
            api.bind(openId)
                .collect {
                    bindResult.postValue(it)
                }
        }
    }


    /**
     * 发送短信验证码
     */
    fun sendSms(
        phone: String,
        smsType: String = "10",
        smsSendType: String = "10"
    ) {
        // A second sendSms call does not cancel the first. Both may post to sendSmsResult, and the
        // value posted last wins.
        viewModelScope.launch {
            api.sendSms(phone, smsType, smsSendType)
                .collect {
                    sendSmsResult.postValue(it)
                }
        }
    }

    /**
     * 验证短信验证码
     */
    fun validSms(
        phone: String,
        smsId: String,
        inputCode: String,
        smsType: String = "10"
    ) {
        // Only validSms sets the loading state. It is set before launching, so it is already on
        // while the request is running.
        setLoading(true)
        viewModelScope.launch {
            api.validSms(phone, smsId, inputCode, smsType)
                .collect {
                    // The validation outcome arrives as a LoginInfo resource, the same type
                    // LoginViewModel publishes.
                    loginResult.postValue(it)
                }
        }
    }
}
