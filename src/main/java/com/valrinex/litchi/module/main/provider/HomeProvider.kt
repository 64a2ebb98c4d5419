/*
 * Registered with ARouter at /main/home, this provider builds a new home fragment through
 * HomeFragment's createInstance factory on each call, and its init does nothing.
 */
package com.valrinex.litchi.module.main.provider

import android.content.Context

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.valrinex.litchi.lib.base.module.provider.IHomeProvider

import app.classify.HomeFragment

@Route(path = "/main/home", name = "首页")
class HomeProvider : IHomeProvider{
    override fun getHomeFragment(): Fragment {
        return HomeFragment.createInstance()
    }

    override fun init(context: Context?) {}

}
