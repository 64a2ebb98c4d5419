/*
 * Fills CartActivity's addressSelectorProvider by looking up the "/other/addressSelector" route
 * through ARouter whenever inject is called.
 */
package com.valrinex.litchi.module.main.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.valrinex.litchi.lib.base.module.provider.IAddressSelectorProvider

// 注入 CartActivity 中带 @Autowired 的字段
open class `CartActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // The cast throws if inject receives anything other than a CartActivity, including null.
        val substitute = target as CartActivity

        substitute.addressSelectorProvider = ARouter.getInstance().build("/other/addressSelector").navigation() as IAddressSelectorProvider?
    }
}
