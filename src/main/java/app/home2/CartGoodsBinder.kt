/*
 * Binds one cart line in a RecyclerView: image, name, attributes, price, quantity, purchase limit
 * and selection checkbox, with click handlers for checking, stepping quantity, picking a quantity
 * in a dialog, opening the goods page and deleting. The binder never edits the CartGoods itself.
 * Each action calls CartViewModel with the item's skuNo, and the row changes only when new data is
 * bound. getMaxQty gives the ceiling both for enabling the plus button and for the quantity
 * dialog, with a different includeStock flag in each. selectMode changes how stock affects the
 * checkbox and whether out-of-stock lines can be toggled.
 */
package app.home2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.binding.CartGoodsItemBinding
import app.dialog.QtyPickerDialog
import app.router.openGoods
import app.ui.invisible
import app.ui.loadCenterInside
import app.ui.setVisibleOrGone
import app.ui.setVisibleOrInvisible
import app.ui.visible
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.valrinex.litchi.lib.common.utils.NumberUtils
import com.valrinex.litchi.lib.common.utils.SpannableStringUtils
import com.valrinex.litchi.module.main.R
import com.valrinex.litchi.module.main.entity.CartGoods
import com.valrinex.litchi.module.main.viewmodel.CartViewModel
import kotlin.math.min

class CartGoodsBinder(private val viewModel: CartViewModel) : QuickViewBindingItemBinder<CartGoods, CartGoodsItemBinding>() {

    /**
     * Read during convert and inside the check click handler; rows already bound keep their
     * checkbox state until they are bound again.
     */
    var selectMode: Boolean = false

    /**
     * Computes the highest quantity allowed for a line, capped at 99. With a purchase limit, the
     * cap is the smaller of the limit and the remaining stock. Without one, stock from 1 to 98 is
     * the cap, and any other stock gives 99. When includeStock is false, a current quantity above
     * the cap raises the cap to that quantity. Example: limit 5, stock 3 and quantity 4 gives 4,
     * or 3 with includeStock true.
     */
    fun getMaxQty(goods: CartGoods, includeStock: Boolean = false): Int {
        val limit = 99
        var maxQty: Int
        if (goods.limitQty > 0) {
            maxQty = min(goods.limitQty, goods.remaindStock)
            if (!includeStock) {
                if (goods.goodsQty > maxQty) {
                    maxQty = goods.goodsQty
                }
            }
        } else {
            if (goods.remaindStock in 1 until limit) {
                maxQty = goods.remaindStock
                if (!includeStock) {
                    if (goods.goodsQty > maxQty) {
                        maxQty = goods.goodsQty
                    }
                }
            } else {
                maxQty = limit
            }
        }
        return maxQty
    }

    override fun convert(holder: BinderVBHolder<CartGoodsItemBinding>, data: CartGoods) {
        data.imgUrl?.let {
            holder.viewBinding.ivGoods.loadCenterInside(it)
        }
        data.hasStock?.let {
            holder.viewBinding.tvNoStock.setVisibleOrGone(it == 0)
        }
        data.goodsNm?.let {
            holder.viewBinding.tvName.text = it
        }
        holder.viewBinding.tvAttrs.apply {
            setVisibleOrInvisible(!data.attrVals.isNullOrEmpty())
            data.attrVals?.let {
                text = it
            }
        }
        data.salePrc?.let { salePrc ->
            data.goodsPrc?.let { goodsPrc ->
                var price = salePrc
                holder.viewBinding.tvForecastPrice.run {
                    // When the sale price is below the list price, the small line shows the sale
                    // price and the main price shows goodsPrc. For example, sale 8.50 and list 10
                    // gives a main price of 10 and a forecast of 8.50. Otherwise the forecast line
                    // is hidden but keeps its space, and the main price shows salePrc.
                    if (salePrc.toDouble() < goodsPrc.toDouble()) {
                        visible()
                        SpannableStringUtils.with(this)
                            .append(context.getString(R.string.cart_forecast_price))
                            .setFontSize(11, true)
                            .append("￥")
                            .append(NumberUtils.formatDecimal(salePrc))
                            .setFontSize(12, true)
                            .create()
                        price = goodsPrc
                    } else {
                        invisible()
                    }
                }
                SpannableStringUtils.with(holder.viewBinding.tvPrice)
                    .append("￥")
                    .setFontSize(12, true)
                    .append(NumberUtils.formatDecimal(price))
                    .setFontSize(16, true)
                    .create()
            }
        }

        holder.viewBinding.tvNum.apply {
            text = data.goodsQty.toString()
            // The click handler reads the goods back from this tag.
            tag = data
            setOnClickListener { view ->
                val goods = view.tag as CartGoods
                val activity = context as FragmentActivity
                // The picker's ceiling uses includeStock true, so it is capped by stock even when
                // the current quantity is higher.
                QtyPickerDialog.show(activity.supportFragmentManager, goods.goodsQty,
                    getMaxQty(goods, true)) { qty ->
                    goods.skuNo?.let {
                        viewModel.modifyQty(it, qty)
                    }
                }
            }
        }
        // Outside select mode an out-of-stock line always shows unchecked, even when isSelect is
        // 1.
        holder.viewBinding.cbGoods.isChecked = if (selectMode) {
            data.isSelect == 1
        } else {
            data.isSelect == 1 && data.hasStock == 1
        }

        // Stays laid out but invisible when limitQty is 0 or less.
        holder.viewBinding.tvLimit.apply {
            text = context.getString(R.string.cart_goods_limit, data.limitQty)
            (data.limitQty > 0).let { setVisibleOrInvisible(it) }
        }
        // Uses the cap without includeStock, so with limit 5, stock 3 and quantity 4 the cap is 4
        // and plus is disabled.
        holder.viewBinding.ivAdd.isEnabled = data.goodsQty < getMaxQty(data) && data.hasStock == 1
        // Minus is enabled only above 1, so it cannot ask for quantity 0.
        holder.viewBinding.ivSubtract.isEnabled = data.goodsQty > 1
        holder.viewBinding.flCheck.setOnClickListener {
            data.skuNo?.let { skuNo ->
                if (!selectMode) {
                    //非选择模式下 无货不能点击
                    if (data.hasStock == 0) return@setOnClickListener
                }
                // Sends the opposite of the current isSelect; the checkbox itself updates only
                // after the row is bound again.
                viewModel.select(skuNo, if (data.isSelect == 1) 0 else 1)
            }
        }
        holder.viewBinding.ivAdd.setOnClickListener {
            data.skuNo?.let { skuNo ->
                viewModel.modifyQty(skuNo, data.goodsQty + 1)
            }
        }
        holder.viewBinding.ivSubtract.setOnClickListener {
            data.skuNo?.let { skuNo ->
                viewModel.modifyQty(skuNo, data.goodsQty - 1)
            }
        }
        holder.viewBinding.dragItem.setOnClickListener {
            openGoods(data.goodsNo, data.skuNo)
        }
        holder.viewBinding.rightItem.setOnClickListener {
            data.skuNo?.let { viewModel.deleteCart(it) }
        }
    }

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): CartGoodsItemBinding = CartGoodsItemBinding.inflate(layoutInflater, parent, false)
}
