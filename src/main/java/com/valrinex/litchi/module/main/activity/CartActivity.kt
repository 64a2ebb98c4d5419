/*
 * Hosts the cart screen with an address selector that slides up over the same content area.
 * onCreate registers with EventBus, adds CartFragment on a fresh start and prepares the selector
 * without attaching it. Event codes 4001 and 4002 then show or hide the selector, and the back key
 * hides it first when it is visible. The selector is added on its first show and only shown or
 * hidden after that; after recreation it is found again by its "address_selector" tag.
 */
package com.valrinex.litchi.module.main.activity

import app.addressselector.AddressSelectorFragment
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.classify.CartFragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.valrinex.litchi.lib.base.module.provider.IAddressSelectorProvider
import com.valrinex.litchi.module.main.R
import app.log.Logger
import app.event.EventMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/main/singleCart")
class CartActivity : AppCompatActivity() {
    /**
     * This tag lookup has to match the tag used in add, or a recreated activity would build a
     * second selector.
     */
    private var addressSelectorFragment: Fragment? = null
    @Autowired(name = "/other/addressSelector")
    @JvmField
    var addressSelectorProvider: IAddressSelectorProvider? = null


    override fun onBackPressed() {
        // 判断 ASF是否处于显示状态
        if (addressSelectorFragment?.isAdded == true && addressSelectorFragment?.isVisible == true) {
            toggleAddressSelector(false)// 收回 ASF
        } else {
            super.onBackPressed()
        }
    }

    // 绑定：选址 显示/隐藏
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onCartEvent(event: EventMessage<String>) {
        Logger.warn("cart", "onCartEvent: ${event.code}")
        // Any other event code is only logged.
        when (event.code) {
            // 显示地址选择
            4001 -> {
                toggleAddressSelector(true)
            }
            // 收回地址选择
            4002 -> {
                toggleAddressSelector(false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventBus.getDefault().register(this)                // 绑定通信
        // 加载视图 (a recreated activity gets its fragments back from the saved state)
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CartFragment.newInstance())
            .commit()

        // 创建地址选择，先不添加到视图上
        addressSelectorFragment = supportFragmentManager.findFragmentByTag("address_selector")
            ?: AddressSelectorFragment.create()
    }

    //解注册
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    private fun toggleAddressSelector(show: Boolean) {
        Logger.debug("cart", "addressSelectorFragment: $addressSelectorFragment")
        addressSelectorFragment?.let { fragment ->
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.anim_bottom_in, R.anim.anim_bottom_out)
                .let {
                    if (show) {
                        if (fragment.isAdded) {// 已添加则直接显示
                            it.show(fragment)
                        } else {
                            it.add(android.R.id.content, fragment, "address_selector") //关联 activity && add
                        }
                    } else {
                        it.hide(fragment)
                    }
                }
                .commitAllowingStateLoss()
        }
    }
}
