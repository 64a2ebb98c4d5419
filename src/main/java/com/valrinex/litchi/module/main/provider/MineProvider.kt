/*
 * ARouter maps /main/mine to this provider, so other modules can request a new mine fragment via
 * IMineProvider; its init hook does nothing.
 */
package com.valrinex.litchi.module.main.provider

import android.content.Context

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.valrinex.litchi.lib.base.module.provider.IMineProvider

import app.classify.MineFragment

@Route(path = "/main/mine", name = "我的")
class MineProvider: IMineProvider {
    override fun getMineFragment(): Fragment {
        return MineFragment.newInstance()
    }

    override fun init(context: Context?) {}

}
