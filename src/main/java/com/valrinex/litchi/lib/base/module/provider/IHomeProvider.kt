/*
 * ARouter service contract exposing the home Fragment through ARouter's provider lookup.
 */
package com.valrinex.litchi.lib.base.module.provider

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

interface IHomeProvider : IProvider {
    fun getHomeFragment(): Fragment
}
