/*
 * ARouter provider registered at /other/addressSelector that returns a newly created
 * AddressSelectorFragment on each request.
 */
package com.valrinex.litchi.lib.base.module.addressselector.provider

import app.addressselector.AddressSelectorFragment
import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.valrinex.litchi.lib.base.module.provider.IAddressSelectorProvider

@Route(name = "地址选择", path = "/other/addressSelector")
class AddressSelectorProvider() : IAddressSelectorProvider {
    override fun getAddressSelectorFragment(): Fragment {
        return AddressSelectorFragment.create()
    }

    /**
     * No setup is needed, so the context is ignored.
     */
    override fun init(context: Context?) {

    }
}
