/*
 * Provides a fixed footer row for the cart list, inflated from cart_item_bottom.
 */
package app.home2

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valrinex.litchi.module.main.R
import com.valrinex.litchi.module.main.entity.CartBottom
import com.chad.library.adapter.base.binder.QuickItemBinder

/**
 * 购物车底部占位
 */
class CartBottomBinder : QuickItemBinder<CartBottom>() {

    override fun getLayoutId(): Int = R.layout.cart_item_bottom

    /**
     * No per-item data is bound, so every footer looks the same.
     */
    override fun convert(holder: BaseViewHolder, data: CartBottom) {
    }

}
