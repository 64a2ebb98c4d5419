/*
 * Binds a promotion row in the cart: label, description and, for promType "20", an arrow plus a
 * collect-order prompt shown only while isJoin is 0. Tapping the row opens a web page built from
 * the SEARCH_COUPON_GOODS_URL config value, with the row's linkNo as id.
 */
package app.home2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.CartItemPromBinding
import app.router.AppConfig
import app.ui.gone
import app.ui.setVisibleOrGone
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.valrinex.litchi.lib.base.module.provider.JumpProvider
import com.valrinex.litchi.module.main.entity.CartProm

class CartPromBinder : QuickViewBindingItemBinder<CartProm, CartItemPromBinding>() {

    override fun convert(holder: BinderVBHolder<CartItemPromBinding>, data: CartProm) {
        data.promNm?.let { 
            holder.viewBinding.tvLabel.text = it
        }
        data.promDesc?.let { 
            holder.viewBinding.tvName.text = it 
        }
        data.promType?.let { 
            holder.viewBinding.ivArrow.setVisibleOrGone(it == "20")
            if (it == "20") {
                data.isJoin?.let { join ->
                    holder.viewBinding.tvCollectOrder.setVisibleOrGone(join == 0)
                }
            }else{
                // Any other promType hides the prompt, whatever isJoin is.
                holder.viewBinding.tvCollectOrder.gone()
            }
        }

        holder.viewBinding.container.setOnClickListener{
            // The tap does nothing unless both linkNo and the config value are present.
            data.linkNo?.let {
                AppConfig.getInstance().getConfig("SEARCH_COUPON_GOODS_URL")?.let { absUrl ->
                    JumpProvider().openWebPage("$absUrl?type=prom&&id=${it}")
                }
            }
        }
    }

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): CartItemPromBinding = CartItemPromBinding.inflate(layoutInflater, parent, false)
}
