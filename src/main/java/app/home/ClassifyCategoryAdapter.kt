/*
 * Binds the classify tab's top-category rows and tracks one selected index. Each bind compares the
 * row's position to that index; setSelectedPosition changes it and redraws every row.
 */
package app.home

import android.annotation.SuppressLint
import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valrinex.litchi.module.main.R
import com.valrinex.litchi.module.main.entity.Classify

/**
 * The left-hand top-category list of the classify tab: one row per category name, the selected
 * row drawn white with the primary colour, the others grey.
 */
class ClassifyCategoryAdapter : BaseQuickAdapter<Classify, BaseViewHolder>(R.layout.classify_category_item) {

    /**
     * Starts at 0, so the first row shows as selected before any call.
     */
    private var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: Classify) {
        holder.getView<TextView>(R.id.tv_name).run {
            text = item.catNm ?: ""
            isSelected = holder.layoutPosition == selectedPosition
            // Both branches set the background and the text colour, so a recycled row never keeps
            // the look of its previous position.
            setBackgroundColor(if (isSelected) Color.WHITE else Color.TRANSPARENT)
            setTextColor(context.getColor(if (isSelected) R.color.color_primary else R.color.color_666))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // The old and the new selected rows both redraw.
        notifyDataSetChanged()
    }
}
