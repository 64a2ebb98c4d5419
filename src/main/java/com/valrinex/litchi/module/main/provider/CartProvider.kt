/*
 * Registered with ARouter under /main/cart, this provider lets other modules obtain the cart
 * screen without depending on this module directly.
 */
package com.valrinex.litchi.module.main.provider

import android.content.Context

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.valrinex.litchi.lib.base.module.provider.ICartProvider

import app.classify.CartFragment

@Route(path = "/main/cart", name = "购物车")
class CartProvider: ICartProvider{
    override fun getCartFragment(): Fragment {
        return CartFragment.newInstance()
    }

    override fun init(context: Context?) {}

}
