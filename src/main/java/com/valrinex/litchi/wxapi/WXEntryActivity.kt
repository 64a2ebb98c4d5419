/*
 * Passes the launch intent, and every later one, to the WeChat SDK with itself as the handler,
 * then finishes whatever the SDK reports. onReq ignores requests, and onResp posts on the default
 * EventBus only for a successful login reply.
 */
package com.valrinex.litchi.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.net.ApiResponse
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/**
 * WeChat's callback page (the SDK looks for <package>.wxapi.WXEntryActivity): WeChat starts it with
 * its answer to a request. An approved login (SendAuth) hands its code to the login page as event
 * 6000; other answers, and a refused or cancelled login, are dropped. The page closes at once.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the newest intent, which handle also receives.
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        // Both checks must pass: a login reply with any error code, such as a cancel, posts
        // nothing, and so does a successful reply of another type.
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(ApiResponse<String?>(6000, resp.code))
        }
    }
}
