/*
 * Lists address entries by name, flags the entry whose name equals the selected name and passes
 * taps to the callback. The selection can be set from outside or by a tap, and both redraw every
 * row. Each scroll helper searches the loaded data in order, brings the first match to the top of
 * the list, and does nothing when no entry matches.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.log.Logger
import app.ui.setVisibleOrGone
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valrinex.litchi.lib.base.module.R
import com.valrinex.litchi.lib.base.module.entity.AddressBean

class AddressAdapter(private val callback : (item : AddressBean) -> Unit) : BaseQuickAdapter<AddressBean, BaseViewHolder>(R.layout.layout_address_item) {

    /**
     * Compared with each item's name, so every entry sharing that name shows the flag. It stays
     * empty until it is set.
     */
    private var selectedName = ""

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedName(name: String) {
        selectedName = name
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun convert(holder: BaseViewHolder, item: AddressBean) {
        holder.setText(R.id.tv_name, item.name)
        holder.getView<View>(R.id.iv_flag).setVisibleOrGone(selectedName == item.name)
        holder.getView<LinearLayout>(R.id.ll_root).setOnClickListener {
            // Set before the redraw so the tapped row is flagged when the callback runs.
            selectedName = item.name
            notifyDataSetChanged()
            callback(item)
        }
    }

    fun scrollToSection(letter: String) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        data.forEachIndexed { index, address ->
            if (letter == address.section) {
                layoutManager.scrollToPositionWithOffset(index, 0)
                return
            }
        }
    }

    fun scrollToName(name: String) {
        Logger.debug("shop", "scrollToPositionOfName : $name")
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        data.forEachIndexed { index, address ->
            if (name == address.name) {
                layoutManager.scrollToPositionWithOffset(index, 0)
                return
            }
        }
    }

}
