/*
 * Binds each GoodsProm into a label row whose name is always set. The description and the dashed
 * divider share one condition: both show only when promDesc has non-blank text.
 */
package goods.ui

import android.view.View
import android.widget.TextView
import app.ui.setVisibleOrGone
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valrinex.litchi.lib.base.module.R
import com.valrinex.litchi.lib.base.module.entity.GoodsProm

class GoodsPromAdapter : BaseQuickAdapter<GoodsProm, BaseViewHolder>(R.layout.goods_item_prom_label) {

    override fun convert(holder: BaseViewHolder, item: GoodsProm) {
        item.promNm.let {
            holder.getView<TextView>(R.id.tv_name).text = it
        }
        holder.getView<TextView>(R.id.tv_desc).run {
            // A blank description hides the view. A null one leaves the old text in place, but the
            // view stays gone.
            setVisibleOrGone(!item.promDesc.isNullOrBlank())
            item.promDesc?.let {
                text = it
            }
        }
        holder.getView<View>(R.id.view_dash).setVisibleOrGone(!item.promDesc.isNullOrBlank())
    }
}
