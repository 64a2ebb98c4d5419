/*
 * Renders one tab of a text tab bar: the constructor inflates view_custom_tab_item into this
 * centered layout, and bindTab restyles the name and the optional badge each time the selection
 * changes. The caller passes the selected tab's id, so a tab whose id matches gets the selected
 * color with 16sp bold text, and any other tab gets the normal color with 14sp regular text.
 */
package com.valrinex.litchi.module.main.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.valrinex.litchi.module.main.R
import com.valrinex.litchi.lib.common.utils.dp2px
import app.util.getAspectRatio
import app.main.ui.CustomTabBarBean
import app.ui.gone
import app.ui.visible

class CustomTextTabItemView : RelativeLayout {

    /**
     * Both views are looked up lazily, so they resolve only after the constructor has inflated the
     * layout.
     */
    private val tvName by lazy { findViewById<TextView>(R.id.tv_name) }
    private val ivBadge by lazy { findViewById<ImageView>(R.id.iv_badge) }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_custom_tab_item, this)
        gravity = Gravity.CENTER
    }

    fun bindTab(tabBarConfig: CustomTabBarBean, tab: CustomTabBarBean.ItemBean, selectId: String) {
        tvName.text = tab.text
        tvName.setTextColor(if (tab.id == selectId) tabBarConfig.selectedColor else tabBarConfig.color)
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (tab.id == selectId) 16f else 14f)
        tvName.typeface = if (tab.id == selectId) {
            Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            Typeface.defaultFromStyle(Typeface.NORMAL)
        }
        // A null or empty badgeUrl hides the badge, so a rebound tab never keeps an earlier image.
        tab.badgeUrl?.let { url ->
            if (url.isNotEmpty()) {
                ivBadge.visible()
                // The badge is always 42dp wide and its height is the width times the ratio; for
                // example, if 42dp is 126px and the ratio is 0.5, the height is 63px, and an
                // unknown ratio gives a square.
                val ratio = url.getAspectRatio() ?: 1f
                val width = ivBadge.dp2px(42)
                val height = (width * ratio).toInt()
                Glide.with(ivBadge).load(url).centerCrop().override(width, height).into(ivBadge)
            } else ivBadge.gone()
        } ?: ivBadge.gone()
    }
}
