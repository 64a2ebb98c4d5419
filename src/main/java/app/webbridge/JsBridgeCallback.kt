/*
 * Lists the actions that the web bridge hands to its host, such as payment, media choice, cache
 * handling and navigation. The host implements each one.
 */
package app.webbridge

import com.valrinex.litchi.lib.base.module.entity.MediaParams
import org.json.JSONException

interface JsBridgeCallback {

    @Throws(JSONException::class)
    fun onUploadFile(json: String)
    fun onChooseMedia(params: MediaParams)
    fun onGetCacheSize()
    fun onCheckAppVersion()
    fun onJsbcPay(json: String?)
    fun onLogoutFinish()
    fun onGoToMainPage()
    fun onGoToCartPage()
    @Throws(InterruptedException::class)
    fun onCleanCache()
    fun onClosePage()
}
