/*
 * Shows a category header's name and hides the name view when the text is blank.
 */
package app.home2

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.valrinex.litchi.module.main.entity.ClassifyHeader
import app.binding.ClassifySecondaryItemHeaderBinding
import app.ui.setVisibleOrGone

class ClassifyHeaderBinder : QuickViewBindingItemBinder<ClassifyHeader, ClassifySecondaryItemHeaderBinding>() {
    override fun convert(
        holder: BinderVBHolder<ClassifySecondaryItemHeaderBinding>,
        data: ClassifyHeader
    ) {
        with(holder.viewBinding.tvName) {
            // Blank means empty or whitespace only. Visibility is set again on each bind, so a
            // recycled holder never keeps the previous header's state.
            setVisibleOrGone(!data.catNm.isBlank())
            text = data.catNm
        }
    }

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ClassifySecondaryItemHeaderBinding {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        return ClassifySecondaryItemHeaderBinding.inflate(layoutInflater, parent, false)
    }

}
