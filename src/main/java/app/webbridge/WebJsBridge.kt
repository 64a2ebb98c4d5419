/*
 * Exposes native actions to script running in a WebView. Each @JavascriptInterface method takes an
 * optional JSON string from the page and parses it with GsonUtils. It then either does the work
 * itself (clipboard, permission checks, stored address and token, sharing, launching intents) or
 * forwards it to the host's JsBridgeCallback. Results go back through
 * WebCallDispatcher.evaluateJs, usually as a call to appCallback carrying JSON built with toJson.
 * Missing or unparsable input makes most methods return silently with no reply. setDefaultAddress
 * and getDefaultAddress share the saved address through the preference key default_address.
 */
package app.webbridge

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.webkit.JavascriptInterface
import androidx.core.content.ContextCompat
import app.log.Logger
import app.utils.GsonUtils
import app.utils.toJson
import com.bumptech.glide.Glide
import com.valrinex.litchi.lib.base.module.entity.LoginInfo
import com.valrinex.litchi.lib.base.module.entity.MediaParams
import com.valrinex.litchi.lib.base.module.entity.ReceiveResult
import com.valrinex.litchi.lib.base.module.entity.UserInfo
import com.valrinex.litchi.lib.base.module.provider.JumpProvider
import com.valrinex.litchi.lib.common.utils.SpUtils
import com.valrinex.litchi.lib.third.wechat.WechatHelper
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.smtt.sdk.WebView
import java.io.IOException
import java.util.concurrent.ExecutionException
import org.json.JSONException

/**
 * callback may be null. Then every forwarding method does nothing, while the methods handled
 * inside this class still work.
 */
class WebJsBridge(val webView: WebView, val context: Context, val callback: JsBridgeCallback?) {

    /**
     * 检查版本
     */
    @JavascriptInterface
    fun checkAppVersion() {
        Logger.info("web", "checkAppVersion")
        callback?.onCheckAppVersion()
    }

    @JavascriptInterface
    fun chooseMedia(json: String?) {
        Logger.info("web", "chooseMedia: $json")
        // A null payload is dropped before parsing. A payload that Gson cannot map to MediaParams
        // makes fromJson return null and is dropped too, so the callback only ever receives parsed
        // params.
        if (json == null) return
        val params = GsonUtils.fromJson(json, MediaParams::class.java)
        if (params != null) {
            callback?.onChooseMedia(params)
        }
    }

    @JavascriptInterface
    @Throws(InterruptedException::class)
    fun cleanCache() {
        // Forwarded without logging. The declared InterruptedException mirrors the callback's own
        // signature.
        callback?.onCleanCache()
    }

    @JavascriptInterface
    fun closePage(json: String?) {
        Logger.info("web", "closePage")
        // The json argument is ignored, so the page may send anything or nothing.
        callback?.onClosePage()
    }

    @JavascriptInterface
    fun copy(json: String?) {
        Logger.info("web", "copy: $json")
        // The payload is read as a string map and its text key is used. A parse failure or a
        // missing key returns with no reply to the page.
        val map = GsonUtils.fromJsonMap<String>(json) ?: return
        val text = map["text"] ?: return
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", text)
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip)
            // The reply is a quoted script string literal, because evaluateJs inserts json into
            // the script unchanged.
            WebCallDispatcher.evaluateJs(webView, method = "appCallback", json = "'成功'")
        } else {
            WebCallDispatcher.evaluateJs(webView, method = "appFailCallback", json = "'失败'")
        }
    }

    @JavascriptInterface
    fun getCacheSize() {
        callback?.onGetCacheSize()
    }

    @JavascriptInterface
    fun getDefaultAddress() {
        Logger.info("web", "getDefaultAddress")
        // The stored value is JSON written by setDefaultAddress. An absent or empty value falls
        // back to sendDefaultLocation.
        val str = SpUtils.get(context, "default_address", "") as String?
        if (str.isNullOrEmpty()) {
            sendDefaultLocation()
            return
        }
        val addr = GsonUtils.fromJson(str, ReceiveResult::class.java)
        // Stored text that no longer parses also falls back to the fixed location.
        if (addr == null) {
            sendDefaultLocation()
            return
        }
        // A positive recivSeq marks a saved address, which is sent back whole. setDefaultAddress
        // stores 0 when the page gave no recivSeq, so those entries take the else branch. There a
        // new ReceiveResult carrying only province, city, district and street is sent.
        if (addr.recivSeq != null && addr.recivSeq!! > 0) {
            WebCallDispatcher.evaluateJs(webView, json = addr.toJson())
        } else {
            val data = ReceiveResult(
                province = addr.province,
                city = addr.city,
                district = addr.district,
                street = addr.street
            )
            val json = data.toJson()
            WebCallDispatcher.evaluateJs(webView, json = json)
        }
    }

    /**
     * 示例
     * {"types":"camera,album,audio"}
     * camera - 相机
     * album - 相册
     * audio - 麦克风
     */
    @JavascriptInterface
    fun getPrivacyStates(json: String?) {
        Logger.info("web", "getPrivacyStates: $json")
        val map = GsonUtils.fromJsonMap<String>(json) ?: return
        val types = map["types"] ?: return
        // Types are split on commas without trimming. For example, "camera, album" yields "
        // album", which matches no case and is left out of the reply.
        val arr = types.split(",")
        val result = mutableMapOf<String, String>()
        for (type in arr) {
            val permission = when (type) {
                "camera" -> Manifest.permission.CAMERA
                "album" -> Manifest.permission.READ_EXTERNAL_STORAGE
                "audio" -> Manifest.permission.RECORD_AUDIO
                else -> ""
            }
            // Unknown types get no permission name and no entry. Known types map to "1" if granted
            // and "0" otherwise. For example, {"types":"camera,foo"} with camera granted replies
            // {"camera":"1"}.
            if (permission.isNotEmpty()) {
                val state = ContextCompat.checkSelfPermission(context, permission)
                if (state == PackageManager.PERMISSION_GRANTED) {
                    result[type] = "1"
                } else {
                    result[type] = "0"
                }
            }
        }

        // The reply is sent even when no type matched, as an empty JSON object.
        WebCallDispatcher.evaluateJs(webView, json = result.toJson())
    }

    @JavascriptInterface
    fun getUserInfo() {
        Logger.info("web", "getUserInfo")
        // The token and its expiry are read from preferences, wrapped as UserInfo(LoginInfo) and
        // sent to the page as JSON.
        val token = SpUtils.get(context, "access_token", "").toString()
        val expiresIn = SpUtils.get(context, "expires_in", 0) as Int
        val loginInfo = LoginInfo(token, expiresIn)
        val userInfo = UserInfo(loginInfo)
        WebCallDispatcher.evaluateJs(webView, json = userInfo.toJson())
    }

    /**
     * 需要重新获取 userInfo
     */
    @JavascriptInterface
    fun getUserInfoForce() {
        Logger.info("web", "getUserInfoForce")
        val provider = JumpProvider()
        // Starts the login flow instead of replying, so the page gets no callback from this
        // method.
        provider.navigateToLogin("web")
    }

    @JavascriptInterface
    fun goToCartPage() {
        Logger.info("web", "goToCartPage")
        callback?.onGoToCartPage()
    }

    @JavascriptInterface
    fun goToMainPage() {
        Logger.info("web", "goToMainPage")
        callback?.onGoToMainPage()
    }

    @JavascriptInterface
    fun jsbcPay(json: String?) {
        Logger.info("web", "jsbcPay: $json")
        // The raw payload is passed on unparsed, including null.
        callback?.onJsbcPay(json)
    }

    @JavascriptInterface
    fun logoutFinish(json: String?) {
        Logger.info("web", "logoutFinish: $json")
        // The payload is only logged and is not passed to the callback.
        callback?.onLogoutFinish()
    }

    /**
     * 微信消息分享
     */
    @JavascriptInterface
    @Throws(IOException::class, InterruptedException::class, ExecutionException::class)
    fun onMenuShareAppMessage(json: String?) {
        Logger.info("web", "onMenuShareAppMessage: $json")
        val map = GsonUtils.fromJsonMap<String>(json) ?: return
        val imgUrl = map["imgUrl"]
        // Blocks the calling thread until Glide has loaded imgUrl as a bitmap. A failed load
        // surfaces as an exception from get(), not as a null bitmap.
        val bitmap = Glide.with(context)
            .asBitmap()
            .load(imgUrl)
            .submit().get()

        Logger.info("web", "onMenuShareAppMessage bitmap: $bitmap")

        val helper = WechatHelper.instance
        // link, title and desc are each null when absent from the payload. Unlike
        // onMenuShareTimeline, this call passes no scene.
        helper.shareWebpage(
            url = map["link"],
            title = map["title"],
            description = map["desc"],
            bitmap = bitmap
        )
    }

    /**
     * 微信朋友圈分享
     */
    @JavascriptInterface
    @Throws(IOException::class, InterruptedException::class, ExecutionException::class)
    fun onMenuShareTimeline(json: String?) {
        Logger.info("web", "onMenuShareTimeline: $json")
        val map = GsonUtils.fromJsonMap<String>(json) ?: return
        val imgUrl = map["imgUrl"]
        val bitmap = Glide.with(context)
            .asBitmap()
            .load(imgUrl)
            .submit().get()

        Logger.info("web", "onMenuShareTimeline bitmap: $bitmap")

        val helper = WechatHelper.instance
        // Follows the same flow as onMenuShareAppMessage but passes WXSceneTimeline as the scene,
        // so the page goes to the timeline rather than a chat.
        helper.shareWebpage(
            url = map["link"],
            title = map["title"],
            description = map["desc"],
            bitmap = bitmap,
            scene = SendMessageToWX.Req.WXSceneTimeline
        )
    }

    /**
     * 通过 urlSchemes 打开外部应用
     */
    @JavascriptInterface
    fun openAPP(json: String?) {
        Logger.info("web", "openAPP: $json")
        val map = GsonUtils.fromJsonMap<String>(json) ?: return
        val url = map["urlSchemes"] ?: return
        // urlSchemes is parsed unchanged into an ACTION_VIEW intent. No FLAG_ACTIVITY_NEW_TASK is
        // set, so context is expected to be an Activity. If no app handles the URI, startActivity
        // throws ActivityNotFoundException.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        context.startActivity(intent)
    }

    /**
     * 打开权限设置
     */
    @JavascriptInterface
    fun openPrivacySetting(json: String?) {
        Logger.info("web", "openPrivacySetting: $json")
        val map = GsonUtils.fromJsonMap<String>(json) ?: return
        val type = map["type"] ?: return
        // type must be present but does not change the target. The intent always opens this app's
        // own details screen through a package: URI built from context.packageName.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts(
            "package",
            context.packageName,  /* fragment= */null
        )
        intent.data = uri
        context.startActivity(intent)
    }

    /***
     * 打开微信小程序
     */
    @JavascriptInterface
    fun openWXminiProgram(json: String?) {
        Logger.info("web", "openWXminiProgram: $json")
        val map = GsonUtils.fromJsonMap<String>(json) ?: return
        val miniProgramId = map["miniProgramId"] ?: return
        // Both miniProgramId and path are required. If either is missing, the method returns
        // without launching.
        val path = map["path"] ?: return
        val helper = WechatHelper.instance
        helper.launchMiniProgram(id = miniProgramId, path = path)
    }

    /**
     * 打开网页
     */
    @JavascriptInterface
    fun openWebView(json: String?) {
        Logger.info("web", "openWebView: $json")
        val map = GsonUtils.fromJsonMap<String>(json) ?: return
        val url = map["url"] ?: return
        val provider = JumpProvider()
        // Opening the page is delegated to JumpProvider, and nothing is sent back to the page.
        provider.openWebPage(url)
    }

    /**
     * 返回单个权限的状态，示例 {"type":"camera"}
     */
    @JavascriptInterface
    fun requestPrivacy(json: String?) {
        Logger.info("web", "requestPrivacy: $json")
        val map = GsonUtils.fromJsonMap<String>(json) ?: return
        val type = map["type"] ?: return
        val permission = when (type) {
            "camera" -> Manifest.permission.CAMERA
            "album" -> Manifest.permission.READ_EXTERNAL_STORAGE
            "audio" -> Manifest.permission.RECORD_AUDIO
            else -> ""
        }
        Logger.warn("web", "permission: $permission")
        // Only reads the current grant state and never shows a permission prompt. Unknown types
        // produce no reply at all, whereas getPrivacyStates still answers. For example,
        // {"type":"audio"} when denied replies {"type":"audio","state":"0"}.
        if (permission.isNotEmpty()) {
            val result = mutableMapOf<String, String>()
            result["type"] = type
            Logger.verbose("web", ContextCompat.checkSelfPermission(context, permission).toString())
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                // 有权限
                result["state"] = "1"
                WebCallDispatcher.evaluateJs(webView, json = result.toJson())
            } else {
                // 无权限
                result["state"] = "0"
                WebCallDispatcher.evaluateJs(webView, json = result.toJson())
            }
        }

    }

    /**
     *
     * @param json {"province":"广西壮族自治区","city":"梧州市","district":"苍梧县","street":""}
     */
    @JavascriptInterface
    fun setDefaultAddress(json: String?) {
        Logger.info("web", "setDefaultAddress: $json")
        if (json == null) return
        val data = GsonUtils.fromJson(json, ReceiveResult::class.java)
        if (data != null) {
            // recivSeq defaults to 0 so the stored JSON always carries it. getDefaultAddress reads
            // 0 as not a saved address and sends back only the region fields.
            if (data.recivSeq == null) data.recivSeq = 0
            // Written with SpUtils.putAsync under default_address. The page receives no reply.
            SpUtils.putAsync(context, "default_address", data.toJson())
        }
    }


    /**
     * 分享小程序给微信联系人或者微信群
     */
    @JavascriptInterface
    @Throws(IOException::class, InterruptedException::class, ExecutionException::class)
    fun shareWeiXinMiniProgram(json: String?) {
        Logger.info("web", "shareWeiXinMiniProgram: $json")
        val map = GsonUtils.fromJsonMap<String>(json) ?: return

        val hdImageData = map["hdImageData"]
        // hdImageData is loaded by Glide like any other model string, blocking until the bitmap is
        // ready. The other share fields pass through and may be null.
        val bitmap = Glide.with(context)
            .asBitmap()
            .load(hdImageData)
            .submit().get()

        Logger.info("web", "shareWeiXinMiniProgram bitmap: $bitmap")

        val helper = WechatHelper.instance
        helper.shareMiniProgram(
            url = map["webpageUrl"],
            id = map["miniProgramId"],
            path = map["path"],
            title = map["title"],
            description = map["desc"],
            bitmap = bitmap
        )
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun uploadFile(json: String?) {
        Logger.info("web", "uploadFile: $json")
        json ?: return
        // Null payloads are dropped. Otherwise the raw JSON goes to the host, whose onUploadFile
        // may throw JSONException.
        callback?.onUploadFile(json)
    }


    /**
     * Replies with a fixed fallback region, with empty district and street. It is called from
     * getDefaultAddress when no usable default address is stored.
     */
    fun sendDefaultLocation() {
        val data = ReceiveResult(
            province = "江苏省",
            city = "南京市",
            district = "",
            street = ""
        )
        WebCallDispatcher.evaluateJs(webView, json = data.toJson())
    }
}
