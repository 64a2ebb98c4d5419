/*
 * Binds one secondary category row. It loads the image with rounded corners, shows the name, and
 * makes the row open a goods-list web page filtered by the category number. The page URL is read
 * from app config when the row is tapped, so no page opens if that config key has no value.
 */
package app.home2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.valrinex.litchi.lib.base.module.provider.JumpProvider
import com.valrinex.litchi.module.main.entity.Classify
import app.binding.ClassifySecondaryItemBinding
import app.router.AppConfig
import app.ui.loadRounded

class ClassifyBinder : QuickViewBindingItemBinder<Classify, ClassifySecondaryItemBinding>() {
    override fun convert(
        holder: BinderVBHolder<ClassifySecondaryItemBinding>,
        data: Classify
    ) {
        // A null imgUrl or catNm leaves these views with whatever a recycled holder showed before.
        data.imgUrl?.let { holder.viewBinding.ivImg.loadRounded(it, 4) }
        data.catNm?.let { holder.viewBinding.tvName.text = it }
        // A listener is set only when catNo is present; otherwise an earlier one is removed.
        data.catNo?.let { catNo -> holder.viewBinding.container.setOnClickListener { onCategoryClick(catNo, it) } }
            ?: holder.viewBinding.container.setOnClickListener(null)
    }

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ClassifySecondaryItemBinding {
        return ClassifySecondaryItemBinding.inflate(layoutInflater, parent, false)
    }

    private fun onCategoryClick(catNo: String, view: View) {
        // Read on every click, not at bind time, so a config change applies to rows already bound.
        val goodsListUrl = AppConfig.lazyInstance.getConfig("SEARCH_GOODS_LIST_URL")
        // Example: base "U" and catNo "12" open "U?type=category&keyword=12".
        goodsListUrl?.let { JumpProvider().openWebPage("$it?type=category&keyword=$catNo") }
    }

}
