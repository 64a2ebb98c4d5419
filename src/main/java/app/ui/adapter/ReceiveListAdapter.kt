/*
 * Shows receiving addresses with a title and a joined region line. It flags the entry whose
 * sequence matches the selected one and passes tapped entries to the callback.
 */
package app.ui.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import app.router.MunicipalityChecker
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valrinex.litchi.lib.base.module.R
import com.valrinex.litchi.lib.base.module.entity.ReceiveResult

class ReceiveListAdapter(private val callback : (item : ReceiveResult) -> Unit) : BaseQuickAdapter<ReceiveResult, BaseViewHolder>(R.layout.layout_receive_list) {

    /**
     * Starts at -1 until it is set. An item with a null sequence never counts as selected.
     */
    private var selectedSeq = -1

    override fun convert(holder: BaseViewHolder, item: ReceiveResult) {
        holder.setImageResource(R.id.iv_flag, if (item.recivSeq != null && item.recivSeq == selectedSeq) R.drawable.ic_ok else R.drawable.ic_address_list_item_location)
        holder.setText(R.id.tv_title, item.address)
        // The city is left out when it is null or a municipality, so the line then reads province,
        // district, street.
        holder.setText(R.id.tv_desc, "${item.province}${if (item.city == null || MunicipalityChecker.isMunicipality(item.city!!)) "" else item.city}${item.district}${item.street}")
        holder.getView<ConstraintLayout>(R.id.cl_root).setOnClickListener {
            callback(item)
        }
    }

    fun setSelectedSeq(seq: Int) {
        selectedSeq = seq
    }

}
