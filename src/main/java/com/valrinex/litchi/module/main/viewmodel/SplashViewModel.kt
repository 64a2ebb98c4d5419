/*
 * Runs the splash-screen start-up requests against MainDataRepository: auto login, a first-start
 * record, push config and start info. Each method starts its own collection in viewModelScope.
 * Only startApp publishes to LiveData; the others act through side effects. autoLogin stores the
 * current time under a preference key, and pushConfig hands successful data to AppConfig.
 */
package com.valrinex.litchi.module.main.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valrinex.litchi.lib.base.BaseApplication
import com.valrinex.litchi.lib.base.mvvm.viewmodel.BaseViewModel
import com.valrinex.litchi.lib.common.utils.SpUtils
import com.valrinex.litchi.module.main.entity.StartInfo
import kotlinx.coroutines.launch
import app.cart.MainDataRepository
import app.router.AppConfig
import com.valrinex.litchi.lib.net.dto.Resource

class SplashViewModel : BaseViewModel() {

    private val startInfoData = MutableLiveData<Resource<StartInfo>>()
    val startInfoLiveData: LiveData<Resource<StartInfo>> = startInfoData

    private val splashRepository by lazy { MainDataRepository() }

    //自动登录接口
    fun autoLogin() {
        viewModelScope.launch {
            splashRepository.autoLogin().collect {
                // The timestamp is written on every emission, without checking whether the value
                // is a success.
                SpUtils.putAsync(BaseApplication.instance,
                    "auto_login_expires_in", System.currentTimeMillis())
            }
        }
    }

    //仅在首次启动时调用
    fun downRecord() {
        // The default of true means a missing key counts as a first start; this method never
        // writes the flag itself.
        val isFirstStart = SpUtils.get(BaseApplication.instance,"is_first_start",true) as Boolean
        if (!isFirstStart){
            return
        }
        viewModelScope.launch {
            // The emitted values are ignored, because collecting is what makes the cold flow send
            // the request.
            splashRepository.downRecord().collect {

            }
        }
    }

    fun pushConfig() {
        viewModelScope.launch {
            splashRepository.pushConfig().collect {
                // The pushed config is the web URL map that AppConfig (and LinkNavigator) read.
                if (it.isSuccess()) AppConfig.getInstance().setConfig(it.data)
            }
        }
    }

    fun startApp() {
        viewModelScope.launch {
            splashRepository.start().collect {
                // Every emitted state is posted, so observers see failures as well as results.
                startInfoData.postValue(it)
            }
        }
    }
}
