/*
 * Hands out a new WebFragment on each call, with no arguments set, to callers that find this
 * provider through ARouter by route path; init does nothing.
 */
package com.valrinex.litchi.module.web

import android.content.Context
import androidx.fragment.app.Fragment
import app.webbridge.WebFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.valrinex.litchi.lib.base.module.provider.IWebProvider

/**
 * The web tab: a WebFragment; MainActivity hands it the URL as the "web_url" argument.
 */
@Route(path = "/web/fragment")
class WebProvider : IWebProvider {
    override fun getWebFragment(): Fragment = WebFragment.create()

    override fun init(context: Context?) {}
}
