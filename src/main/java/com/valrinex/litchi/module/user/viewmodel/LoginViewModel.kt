/*
 * Turns a login code into a login result: wxCode launches a repository request in viewModelScope,
 * so it is cancelled when the view model is cleared. Each value the request emits is republished
 * on loginResultLiveData, which observers can only read.
 */
package com.valrinex.litchi.module.user.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.user.repository.UserDataRepository
import com.valrinex.litchi.lib.base.module.entity.LoginInfo
import com.valrinex.litchi.lib.base.mvvm.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import com.valrinex.litchi.lib.net.dto.Resource

class LoginViewModel : BaseViewModel() {
    private val loginResult = MutableLiveData<Resource<LoginInfo>>()
    val loginResultLiveData: LiveData<Resource<LoginInfo>> = loginResult

    private val api by lazy { UserDataRepository() }

    fun wxCode(code: String) {
        viewModelScope.launch {
            api.wxCode(code)
                .collect {
                    // postValue hands the value to the main thread. If several values arrive
                    // before it runs, observers get only the last one.
                    loginResult.postValue(it)
                }
        }
    }
}
