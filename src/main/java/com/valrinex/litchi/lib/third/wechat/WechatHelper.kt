/*
 * Wraps the WeChat OpenSDK IWXAPI behind a lazily created shared instance, and sends login,
 * payment, mini-program launch and share requests through it. Each request method builds an SDK
 * request object and passes it to the shared api field, so nothing is sent while api is null.
 * registerApp replaces api with a fresh instance, registers it, and registers it again whenever a
 * broadcast arrives. The share methods shrink an optional thumbnail with compressBitmap, which
 * first binary-searches JPEG quality and then shrinks the resolution with scaleBitmap until the
 * bytes fit or stop shrinking.
 */
package com.valrinex.litchi.lib.third.wechat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Matrix
import com.valrinex.litchi.lib.base.BaseApplication
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.log.Logger
import java.io.ByteArrayOutputStream
import kotlin.math.sqrt

class WechatHelper {

    /**
     * Application-wide context, used both to create the API and to register the broadcast receiver
     * in registerApp.
     */
    private val appContext: Context = BaseApplication.instance

    /**
     * Shared SDK handle, replaced by registerApp; every request method uses a safe call, so it
     * skips sending when this is null.
     */
    private var api: IWXAPI? = null

    init {
        Logger.debug("third", "init")
        // The instance is only created here; registerApp is the only place where registration
        // happens.
        api = WXAPIFactory.createWXAPI(appContext, "YOUR_WECHAT_APP_ID", false)
    }

    companion object {
        fun create() = WechatHelper()

        /**
         * One shared instance, built under a lock on first access; create() still returns a new,
         * independent helper on each call.
         */
        val instance: WechatHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { create() }
    }

    /**
     * 获取事物ID
     */
    fun buildTransactionId(type: String?) = if (type == null) System.currentTimeMillis().toString() else "${type}${System.currentTimeMillis()}"

    //压缩图片 返回ByteArray
    fun compressBitmap(bitmap: Bitmap, maxSizeKb: Int): ByteArray {
        // Rebound as a var so the resolution loop can replace it with smaller copies.
        var bitmap = bitmap
        // Limit in bytes; for example, 32 KB becomes 32768.
        val maxSize = maxSizeKb * 1024

        val baos = ByteArrayOutputStream()
        var compression = 100
        // First attempt at full quality; if this output already fits, it is returned unchanged.
        bitmap.compress(Bitmap.CompressFormat.JPEG, compression, baos)

        Logger.verbose("third", "图片分辨率压缩后：${baos.toByteArray().size} KB:${baos.toByteArray().size / 1024}KB")

        if (baos.toByteArray().size > maxSize) {
            var low = 0
            var mid = 100
            var high = compression
            //进行二分压缩，优化效率
            for (index in 0 until 6) {
                // The first pass tries 50. A result under 90% of the limit raises low to 50, so
                // the next try is 75; a result over the limit lowers high to 50, so the next try
                // is 25.
                mid = (high + low) / 2
                // Quality never drops below 10; reaching that floor encodes once at 10 and ends
                // the search.
                if(mid<10){
                    mid = 10
                    baos.reset()
                    bitmap.compress(Bitmap.CompressFormat.JPEG, mid, baos)
                    Logger.verbose("third", "index:${index} 10breakcompression:${mid} 图片分辨率压缩后：${baos.toByteArray().size} KB:${baos.toByteArray().size / 1024}KB")
                    break
                } else {
                    baos.reset()
                    bitmap.compress(Bitmap.CompressFormat.JPEG, mid, baos)
                    Logger.verbose("third", "index:${index}compression:${mid} 图片分辨率压缩后：${baos.toByteArray().size} KB:${baos.toByteArray().size / 1024}KB")
                }

                // A size between 90% and 100% of the limit counts as good enough and stops the
                // search early.
                if (baos.toByteArray().size < maxSize *0.9) {
                    low = mid
                } else if (baos.toByteArray().size > maxSize) {
                    high = mid
                } else {
                    break
                }
            }

            // If the last quality tried is still too large, the code shrinks the resolution
            // instead.
            if (baos.toByteArray().size > maxSize) {
                Logger.verbose("third", "yuanshi width:${bitmap.width} height:${bitmap.height} 图片分辨率压缩后：${baos.toByteArray().size} KB:${baos.toByteArray().size / 1024}KB")

                // Starts at 0, so the loop runs at least once; it ends when a pass leaves the byte
                // count unchanged.
                var lastDataLength = 0
                while (baos.toByteArray().size > maxSize && baos.toByteArray().size != lastDataLength) {
                    lastDataLength = baos.toByteArray().size
                    val ratio: Double = maxSize.toDouble() / lastDataLength
                    Logger.verbose("third", "ratio:${ratio} maxSize:${maxSize} lastDataLength:${lastDataLength} baos.toByteArray().size:${baos.toByteArray().size}")

                    // Byte size is treated as proportional to pixel area, so each side is scaled
                    // by the square root of the ratio; for example, 64 KB against a 32 KB limit
                    // gives a ratio of 0.5, and each side is multiplied by about 0.707.
                    val width = (bitmap.width * sqrt(ratio)).toInt()
                    val height = (bitmap.height * sqrt(ratio)).toInt()

                    bitmap = scaleBitmap(bitmap, width, height)
                    baos.reset()
                    // Reuses mid, the last quality from the search, instead of returning to 100.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, mid, baos)

                    Logger.verbose("third", "width:${width} height:${height} 图片分辨率压缩后：${baos.toByteArray().size} KB:${baos.toByteArray().size / 1024}KB")
                }
                // Releases the bitmap that the last scaleBitmap call returned.
                bitmap.recycle()
            }
        }


        // The result is whatever the last compress call wrote.
        val result = baos.toByteArray()
        baos.close()

        return result
    }

    /* 图片 缩放*/
    fun scaleBitmap(origin: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        val width = origin.width
        val height = origin.height
        // Each factor is target size divided by current size; for example, scaling from 1000 to
        // 707 gives 0.707, so the filtered copy is about newWidth by newHeight.
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)// 使用后乘
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true)
    }

    /**
     * 微信小程序
     */
    fun launchMiniProgram(id: String, path: String){
        val req: WXLaunchMiniProgram.Req = WXLaunchMiniProgram.Req()
        req.userName = id

        // 可选打开 开发版，体验版和正式版
        req.path = path
        // Always opens the release build of the mini program named by id, at the given path.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        api?.sendReq(req)
    }

    /**
     * 微信支付
     */
    fun sendPayRequest(data: Map<String, String>?){
        // A null map sends nothing.
        if (data != null) {
            val request = PayReq()
            // Fields are copied by key, so an absent key leaves its field null; the keys "package"
            // and "paySign" fill packageValue and sign.
            request.appId = data["appId"]
            request.partnerId = data["partnerId"]
            request.prepayId = data["prepayId"]
            request.nonceStr = data["nonceStr"]
            request.timeStamp = data["timeStamp"]
            request.packageValue = data["package"]
            request.sign = data["paySign"]
            api?.sendReq(request)
        }
    }

    fun registerApp(){
        Logger.debug("third", "regToWx")
        // Replaces the instance created in init.
        api = WXAPIFactory.createWXAPI(appContext, "YOUR_WECHAT_APP_ID", false)
        api?.registerApp("YOUR_WECHAT_APP_ID")
        // Registered on the application context; each call to registerApp adds one more receiver.
        appContext.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                api?.registerApp("YOUR_WECHAT_APP_ID")
            }
        }, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
    }

    fun requestLogin() {
        Logger.debug("third", "requestLogin ${api}")
        val req = SendAuth.Req()
        //一个标记码, 应设置唯一标识码来防止CSRF(跨站请求伪造), 在返回, 第三方程序会原样返回
        req.scope = "snsapi_userinfo"
        req.state = "litchi_wechat_login"
        api?.sendReq(req)
    }

    fun shareMiniProgram(url: String?, id: String?, path: String?, title: String?, description: String?, bitmap: Bitmap?){

        // 初始化一个WXMiniProgramObject，填充相应的参数
        // 低版本微信收到分享消息的处理
        // 兼容低版本的网页链接
        // 小程序原始id
        // 小程序页面路径
        // 可选打开 开发版，体验版和正式版
        val miniProgramObj = WXMiniProgramObject()
        miniProgramObj.webpageUrl = url
        miniProgramObj.userName = id
        miniProgramObj.path = path
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE

        // 用WXMiniProgramObject对象初始化一个WXMediaMessage对象
        val msg = WXMediaMessage(miniProgramObj)
        msg.title = title
        msg.description = description
        if(bitmap!=null){
            // Mini-program thumbnails may be up to 128 KB, four times the 32 KB allowed for
            // webpage shares.
            msg.thumbData = compressBitmap(bitmap,128)
            Logger.verbose("third", "minithumbData.size: ${msg.thumbData.size}")
        }

        val req = SendMessageToWX.Req()
        // The transaction id is "miniProgram" followed by the current milliseconds.
        req.transaction = buildTransactionId("miniProgram")
        req.message = msg
        // Always shared to a chat session.
        req.scene = SendMessageToWX.Req.WXSceneSession
        api?.sendReq(req)
    }

    fun shareWebpage(url: String?, title: String?, description: String?, bitmap: Bitmap?, scene: Int = SendMessageToWX.Req.WXSceneSession) {
        val webPage = WXWebpageObject()
        webPage.webpageUrl = url
        val msg = WXMediaMessage(webPage)
        msg.title = title
        msg.description = description
        if(bitmap!=null){
            msg.thumbData = compressBitmap(bitmap,32)
            Logger.verbose("third", "thumbData.size: ${msg.thumbData.size}")
        }

        val req = SendMessageToWX.Req()
        // A null type makes the transaction id just the current milliseconds.
        req.transaction = buildTransactionId(null)
        req.message = msg
        // Defaults to a chat session; callers may pass another SendMessageToWX scene.
        req.scene = scene
        api?.sendReq(req)
    }

}
