/*
 * Fills a MainActivity's provider fields by looking each one up through ARouter by path and
 * casting the result to that field's provider interface. The paths match the names in the
 * activity's @Autowired annotations. The target must be a MainActivity: any other object, or null,
 * makes the first cast throw before any field is set.
 */
package com.valrinex.litchi.module.main.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.valrinex.litchi.lib.base.module.provider.IAddressSelectorProvider
import com.valrinex.litchi.lib.base.module.provider.ICartProvider
import com.valrinex.litchi.lib.base.module.provider.IClassifyProvider
import com.valrinex.litchi.lib.base.module.provider.IHomeProvider
import com.valrinex.litchi.lib.base.module.provider.IMineProvider
import com.valrinex.litchi.lib.base.module.provider.IWebProvider

class `MainActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        val substitute = target as MainActivity

        // Each cast is to a nullable type, so a null navigation result stores null in the field
        // instead of throwing. A non-null result of another type still throws.
        substitute.homeProvider = ARouter.getInstance().build("/main/home").navigation() as
                IHomeProvider?

        substitute.classifyProvider = ARouter.getInstance().build("/main/classify").navigation() as
                IClassifyProvider?

        substitute.cartProvider = ARouter.getInstance().build("/main/cart").navigation() as
                ICartProvider?

        substitute.mineProvider = ARouter.getInstance().build("/main/mine").navigation() as
                IMineProvider?

        substitute.webProvider = ARouter.getInstance().build("/web/fragment").navigation() as
                IWebProvider?

        substitute.addressSelectorProvider = ARouter.getInstance().build("/other/addressSelector").navigation() as
                IAddressSelectorProvider?

    }

}
