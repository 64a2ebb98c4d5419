/*
 * Shows the fixed cart_item_top layout for a CartTop item; no data is bound into it.
 */
package app.home2

import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valrinex.litchi.module.main.R
import com.valrinex.litchi.module.main.entity.CartTop

class CartTopBinder : QuickItemBinder<CartTop>() {

    override fun getLayoutId(): Int = R.layout.cart_item_top

    override fun convert(holder: BaseViewHolder, data: CartTop) {
    }
}
