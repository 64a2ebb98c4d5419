/*
 * Binds a shop header row in the cart: the shop name and a shop checkbox whose state comes from a
 * map keyed by shopNo, supplied through updateShopChecked. Tapping the check area posts an
 * EventMessage with code 4000 on the default EventBus carrying the header, with isSelect set to
 * the opposite of what the checkbox shows.
 */
package app.home2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.CartItemHeaderBinding
import app.event.EventMessage
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.valrinex.litchi.module.main.entity.CartHeader
import org.greenrobot.eventbus.EventBus

class CartHeaderBinder : QuickViewBindingItemBinder<CartHeader, CartItemHeaderBinding>() {

    private var shopCheckedMap: Map<String?, Boolean> = LinkedHashMap()

    override fun convert(holder: BinderVBHolder<CartItemHeaderBinding>, data: CartHeader) {
        data.shopNm?.let { holder.viewBinding.tvName.text = it }
        // A shop missing from the map shows unchecked.
        holder.viewBinding.cbShop.isChecked = shopCheckedMap[data.shopNo] == true
        holder.viewBinding.flCheck.setOnClickListener {
            val eventMessage = EventMessage<CartHeader>(4000)
            data.isSelect = if (holder.viewBinding.cbShop.isChecked) 0 else 1
            eventMessage.setData(data)
            EventBus.getDefault().post(eventMessage)
        }
    }

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): CartItemHeaderBinding = CartItemHeaderBinding.inflate(layoutInflater, parent, false)

    fun updateShopChecked(isChecked: Map<String?, Boolean>) {
        shopCheckedMap = isChecked
    }
}
