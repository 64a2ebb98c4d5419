/*
 * Decides for each ARouter navigation whether to continue or divert to the login route, based on
 * the login state held by AccessTokenStore and the extra bits on the target postcard.
 */
package com.valrinex.litchi.lib.base.module.interceptor

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.valrinex.litchi.lib.base.module.provider.JumpProvider
import app.log.Logger
import app.router.AccessTokenStore

@Interceptor(name = "登录拦截器", priority = 9)
class LoginInterceptor : IInterceptor {
    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        // A null postcard gives a null flag, so it is treated like a route that needs login.
        val flag = postcard?.extra
        Logger.warn("jsbc", "flag: $flag")
        // 未登录且无 extra 或 extra 含 0x6f 中任一位时先跳转登录，否则放行
        if (!AccessTokenStore.instance.isLoggedIn() && (flag == null || flag and 0x6f != 0)) {
            JumpProvider().navigateToLogin()
            // Interrupting stops the original target from opening; the message records its path.
            callback?.onInterrupt(IllegalStateException("login required: ${postcard?.path}"))
        } else {
            callback?.onContinue(postcard)
        }
    }

    override fun init(context: Context?) {

    }

}
