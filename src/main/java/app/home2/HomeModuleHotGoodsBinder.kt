/*
 * Binds the title of a HomeModuleHotGoods row and attaches one lazily created HotGoodsAdapter
 * shared across all rows of this binder. The inner list's goods are never read from the bound
 * item; callers supply them through setGoodsList.
 */
package app.home2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.HomeItemHotGoodsBinding
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.valrinex.litchi.lib.base.module.entity.Goods
import com.valrinex.litchi.module.main.entity.HomeModuleHotGoods

class HomeModuleHotGoodsBinder : QuickViewBindingItemBinder<HomeModuleHotGoods, HomeItemHotGoodsBinding>() {

    private val goodsAdapter by lazy {
        HotGoodsAdapter()
    }

    override fun convert(holder: BinderVBHolder<HomeItemHotGoodsBinding>, data: HomeModuleHotGoods) {
        data.moduleNm?.let { holder.viewBinding.title.text = it }
        // Attaching the same adapter on each bind keeps the list showing whatever setGoodsList
        // last set.
        holder.viewBinding.list.adapter = goodsAdapter
    }

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): HomeItemHotGoodsBinding {
        return HomeItemHotGoodsBinding.inflate(layoutInflater, parent, false)
    }

    fun setGoodsList(list: List<Goods>) {
        goodsAdapter.setList(list)
    }
}
