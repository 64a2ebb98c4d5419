/*
 * Shows each hot city's name in a list item and passes the tapped city to the callback. Only the
 * name text view takes clicks, not the whole row.
 */
package app.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valrinex.litchi.lib.base.module.R
import com.valrinex.litchi.lib.base.module.entity.HotCity

class HotCityAdapter(private val callback : (item : HotCity) -> Unit) : BaseQuickAdapter<HotCity, BaseViewHolder>(R.layout.layout_hot_city_item) {

    override fun convert(holder: BaseViewHolder, item: HotCity) {
        holder.setText(R.id.tv_name, item.cityName)
        holder.getView<TextView>(R.id.tv_name).setOnClickListener {
            callback(item)
        }
    }

}
