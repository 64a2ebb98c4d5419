/*
 * Hosts a page in a WebView and wires the page's calls to native features such as media picking,
 * logout, payment, cache handling, version checks and file upload. A bridge object registered
 * under "jstv_android" hands each page call to the jsBridge callback object, and each handler
 * answers through WebCallDispatcher.evaluateJs, using "appFailCallback" on failure. EventBus
 * delivers codes 7000 to 7002 on the main thread between onViewCreated and onDestroyView. The
 * firstResume flag keeps the page-show notice from firing on the fragment's first resume.
 */
package app.webbridge

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.view.View
import com.bumptech.glide.Glide
import com.valrinex.litchi.lib.base.module.entity.LoginInfo
import com.valrinex.litchi.lib.base.module.entity.MediaParams
import com.valrinex.litchi.lib.base.module.entity.ReceiveResult
import com.valrinex.litchi.lib.base.module.entity.UserInfo
import com.valrinex.litchi.lib.base.module.provider.JumpProvider
import com.valrinex.litchi.lib.base.module.utils.PictureSelectorUtil
import com.valrinex.litchi.lib.common.utils.FileUtils
import com.valrinex.litchi.lib.common.utils.SpUtils
import com.valrinex.litchi.lib.third.PayBean
import com.valrinex.litchi.lib.third.ali.PayResult
import com.valrinex.litchi.lib.third.wechat.WechatHelper
import com.valrinex.litchi.module.web.R
import com.tencent.smtt.sdk.QbSdk
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import app.log.Logger
import app.message.MessageEvent
import app.pay.AlipayHelper
import app.router.AccessTokenStore
import app.toast.showToast
import app.update.AppUpdater
import app.utils.GsonUtils
import app.utils.toJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.Call
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import web.BaseWebFragment
import java.io.File
import java.util.concurrent.TimeUnit

/** Extends the shared web base; hosts the full JS→native bridge. */
class WebFragment : BaseWebFragment() {

  /**
   * True until the first onResume completes; onCreate sets it again, so a recreated fragment also
   * skips the page-show call on its first resume.
   */
  private var firstResume = true
  /**
   * Refreshed from AccessTokenStore on every resume.
   */
  private var loggedIn = false

  override fun setupWebSettings() {
    super.setupWebSettings()
    // When webView is null, no interface is added and the page cannot reach any handler below.
    webView?.let { view ->
      view.addJavascriptInterface(
        WebJsBridge(view, requireWebContext(), jsBridge),
        "jstv_android",
      )
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    firstResume = true
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Pairs with the register call in onViewCreated, so events are received only while a view
    // exists and a recreated view registers once.
    EventBus.getDefault().unregister(this)
  }

  override fun onRequestPermissionsResult(
    requestCode: Int, permissions: Array<String>, grantResults: IntArray,
  ) {
    // Only request code 100 is answered, and only the first permission is read. A denied CAMERA
    // request gives {"isRequest":"1","type":"camera","state":"0"}, and an unmapped permission
    // sends only isRequest.
    if (100 == requestCode && permissions.isNotEmpty() && grantResults.isNotEmpty()) {
      val permission = when (permissions[0]) {
        Manifest.permission.CAMERA -> "camera"
        Manifest.permission.RECORD_AUDIO -> "audio"
        Manifest.permission.READ_EXTERNAL_STORAGE -> "album"
        else -> ""
      }
      val callbackMap = mutableMapOf<String, String>().apply {
        put("isRequest", "1")
        if (permission.isNotEmpty()) {
          put("type", permission)
          put("state", if (grantResults[0] == PackageManager.PERMISSION_GRANTED) "1" else "0")
        }
      }
      webView?.let { WebCallDispatcher.evaluateJs(it, json = callbackMap.toJson()) }
    }
  }

  override fun onResume() {
    super.onResume()
    // The page is notified only on resumes after the first, and only when the path appears after
    // index 0 of url, because indexOf returns -1 when absent and 0 for a leading match.
    if (!firstResume && url.indexOf("pages-note/index/index", 0, false) > 0) {
      webView?.let { WebCallDispatcher.evaluateJs(it, "onAppPageShow", "") }
    }
    firstResume = false
    loggedIn = AccessTokenStore.instance.isLoggedIn()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    EventBus.getDefault().register(this)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onWebEvent(event: MessageEvent<Any>) {
    when (event.code) {
      // Reads the stored token and expiry, defaulting to "" and 0, and sends them to the page
      // wrapped as UserInfo(LoginInfo).
      7000 -> webView?.let { wv ->
        val token = "${SpUtils.get(wv.context, "access_token", "")}"
        val expire = SpUtils.get(wv.context, "expires_in", 0) as Int
        val login = LoginInfo(token, expire)
        val userInfo = UserInfo(login)
        WebCallDispatcher.evaluateJs(wv, json = userInfo.toJson())
      }
      7001 -> webView?.let { WebCallDispatcher.evaluateJs(it, "appFailCallback", "") }
      7002 -> {
        // The event data must be an Int. A value of 0 is reported as success with an empty
        // payload, and any other value is reported as a failure.
        val isNew = event.data as Int
        webView?.let { wv ->
          if (isNew == 0) {
            WebCallDispatcher.evaluateJs(wv, json = "")
          } else {
            WebCallDispatcher.evaluateJs(wv, "appFailCallback", "")
          }
        }
      }
    }
  }

  private val jsBridge = object : JsBridgeCallback {
    override fun onChooseMedia(mediaParams: MediaParams) {
      // A non-empty picker result is passed to the page unchanged, and an empty result counts as
      // failure.
      PictureSelectorUtil.openFromFragment(this@WebFragment, mediaParams) { result ->
        Logger.debug("web", "json: $result")
        webView?.let { wv ->
          if (result.isNotEmpty()) {
            WebCallDispatcher.evaluateJs(wv, json = result)
          } else {
            WebCallDispatcher.evaluateJs(wv, "appFailCallback", "")
          }
        }
      }
    }

    // Clears recivSeq on the saved default address only when it is nonzero, then logs out, posts
    // event 1000 and finishes the activity.
    override fun onLogoutFinish() {
      (SpUtils.get(requireContext(), "default_address", "") as String?)?.let { spAddr ->
        GsonUtils.fromJson(spAddr, ReceiveResult::class.java)?.let { addr ->
          if (addr.recivSeq != 0) {
            addr.recivSeq = 0
            SpUtils.putAsync(requireContext(), "default_address", addr.toJson())
          }
        }
      }
      AccessTokenStore.instance.logout()
      EventBus.getDefault().post(MessageEvent<Any>(1000))
      activity?.finish()
    }

    override fun onGoToMainPage() {
      JumpProvider().navigateToMainPath("/main/home")
    }

    override fun onGetCacheSize() {
      val cacheDir = Glide.getPhotoCacheDir(requireContext())
      val cacheSize = cacheDir?.let { FileUtils.getFolderSize(it) }
      // When the cache folder is null, the size is null and the page receives "{cacheSize: null}".
      webView?.let { WebCallDispatcher.evaluateJs(it, json = "{cacheSize: $cacheSize}") }
    }

    override fun onJsbcPay(json: String?) {
      if (json != null) {
        GsonUtils.fromJson(json, PayBean::class.java)?.let { payBean ->
          when (payBean.type) {
            "1" -> {  // alipay
              // Type "1" treats only result status "9000" as success.
              AlipayHelper.instance.pay(activity, payBean.orderInfo?.alipayInfo) { resultMap ->
                val payResult = PayResult(resultMap)
                webView?.let { wv ->
                  if (payResult.getResultStatus() == "9000") {
                    WebCallDispatcher.evaluateJs(wv, json = "")
                  } else {
                    WebCallDispatcher.evaluateJs(wv, "appFailCallback", "")
                  }
                }
              }
            }
            "2" -> {  // wechat
              // Type "2" only sends the request, and this method gives the page no reply. Any
              // other type is ignored.
              WechatHelper.instance.sendPayRequest(payBean.orderInfo?.wxInfo)
            }
          }
        }
      }
    }

    override fun onCheckAppVersion() {
      // The silent flag is set before checking. Code 2004 replies {isNew: 0}, code 4000 shows a
      // toast, and other codes give the page no reply.
      AppUpdater.instance.isSilent = true
      AppUpdater.instance.checkVersion(
        requireActivity(), "https://gateway.store.example/app/client/getNewVersion",
        {}, {},
      ) { result ->
        when (result.code) {
          2004 -> webView?.let { WebCallDispatcher.evaluateJs(it, json = "{isNew: 0}") }
          4000 -> requireContext().getString(R.string.download_apk_failure).showToast()
        }
      }
    }

    override fun onGoToCartPage() {
      JumpProvider().navigateToSingleCart()
    }

    override fun onUploadFile(json: String) {
      val jsonObject = JSONObject(json)
      var filePath = jsonObject.getString("filePath")
      // The replace call removes every occurrence of this text, not only the leading one.
      if (filePath.startsWith("https://androidvideo", false)) {
        filePath = filePath.replace("https://androidvideo", "", false)
      }
      filePath = filePath.removePrefix("https://androidimg")
      // The canonical form resolves ".." and symlinks, so the folder check below compares real
      // paths.
      val file = File(filePath).canonicalFile
      val url = jsonObject.getString("url")
      val name = jsonObject.getString("name")
      // formData arrives as a JSON string and is parsed into a string map.
      val formData = GsonUtils.fromJsonMap<String>(jsonObject.getString("formData"))
      // Only files the picker hands the page: the app's cache (its own copies) or shared storage.
      val folders = listOf(requireContext().cacheDir, Environment.getExternalStorageDirectory())
      if (url.isNullOrEmpty() || name.isNullOrEmpty() || formData.isNullOrEmpty() ||
        folders.none { file.startsWith(it.canonicalFile) }
      ) {
        webView?.let { WebCallDispatcher.evaluateJs(it, "appFailCallback", "") }
        return
      }
      // Rebuilds the shared OkHttpUtils client with 30-second connect and read timeouts on every
      // upload.
      OkHttpUtils.initClient(
        OkHttpClient.Builder()
          .connectTimeout(30, TimeUnit.SECONDS)
          .readTimeout(30, TimeUnit.SECONDS)
          .build(),
      )
      OkHttpUtils.post().url(url).addHeader("Content-Type", "multipart/form-data")
        .addFile(name, file.name, file).params(formData).build()
        .execute(object : StringCallback() {
          override fun onResponse(response: String?, id: Int) {
            // On success the page gets its original request JSON back rather than the server
            // response.
            webView?.let { WebCallDispatcher.evaluateJs(it, json = json) }
          }

          override fun onError(call: Call?, e: Exception?, id: Int) {
            e?.printStackTrace()
            Logger.error("", "$e")
            val failMap = mutableMapOf<String, String>().apply {
              // When e is null, the message becomes the text "null".
              put("message", e?.message.toString())
            }
            webView?.let { WebCallDispatcher.evaluateJs(it, "appFailCallback", failMap.toJson()) }
          }
        })
    }

    override fun onClosePage() {
      // The activity is finished only when the path is absent from url or sits at index 0.
      if (url.indexOf("pages-note/index/index", 0, false) <= 0) {
        activity?.finish()
      }
    }

    override fun onCleanCache() {
      // runBlocking waits for both jobs to finish. Glide requires clearDiskCache off the main
      // thread and clearMemory on it, which is why the two jobs use different dispatchers.
      runBlocking {
        launch(Dispatchers.IO) {
          Glide.get(requireContext()).clearDiskCache()
        }
        launch(Dispatchers.Main) {
          Glide.get(requireContext()).clearMemory()
          QbSdk.clearAllWebViewCache(requireContext(), true)
        }
      }
    }
  }

  companion object {
    /**
     * Takes no arguments, so it builds a fragment with no arguments Bundle.
     */
    fun create(): WebFragment {
      return WebFragment()
    }
  }
}
