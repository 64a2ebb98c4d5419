/*
 * Registered as the ARouter service /service/jump, it wraps fixed route paths: each method builds
 * a postcard, attaches string extras and navigates at once, holding no state.
 */
package com.valrinex.litchi.lib.base.module.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/service/jump")
class JumpProvider : IProvider {

    fun navigateToSingleCart() {
        ARouter.getInstance()
            .build("/main/singleCart")
            .navigation()
    }

    /**
     * Both extras are always sent; callers passing nothing send empty strings.
     */
    fun navigateToLogin(from: String = "", url: String = "") {
        ARouter.getInstance()
            .build("/user/login")
            .withString("from", from)
            .withString("url", url)
            .navigation()
    }

    fun navigateToMainPath(path: String) {
        ARouter.getInstance()
            .build("/main/main")
            .withString("routePath", path)
            .navigation()
    }


    /**
     * 打开web页面
     */
    fun openWebPage(url: String) {
        // Empty or whitespace-only URLs do nothing, so no web page opens.
        if (!url.isBlank()) {
            ARouter.getInstance()
                .build("/web/common")
                .withString("url", url)
                .navigation()
        }
    }

    override fun init(context: Context?) {

    }

}
