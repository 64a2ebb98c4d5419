/*
 * Supplies the footer row of the category list from a fixed layout. convert writes no item data,
 * so every ClassifyBottom row looks the same.
 */
package app.home2

import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valrinex.litchi.module.main.R
import com.valrinex.litchi.module.main.entity.ClassifyBottom

class ClassifyBottomBinder : QuickItemBinder<ClassifyBottom>() {
    override fun getLayoutId(): Int {
        return R.layout.classify_secondary_item_bottom
    }

    override fun convert(
        helper: BaseViewHolder,
        data: ClassifyBottom
    ) {

    }
}
