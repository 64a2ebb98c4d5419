/*
 * initTabs builds the bar from a TabBarBean and keeps the config, the views by id and the
 * listener. selectTab and tab clicks redraw every tab against the new selectedId. setBadge records
 * each badge in badges, so a later rebuild reapplies it. The bar's background comes from the
 * config as either a colour or an image URL.
 */
package com.valrinex.litchi.lib.common.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.LinearLayout
import app.tabbar.TabBarBean
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.valrinex.litchi.lib.common.utils.RegexUtils

/**
 * The bottom tab bar: one TabBarItemView per TabBarBean item, side by side with equal widths.
 * A tap on another tab selects it; a tap on the selected tab goes to the reselect listener.
 */
class TabBarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var config: TabBarBean? = null
    /**
     * Insertion order follows config.items.
     */
    private val itemViews = LinkedHashMap<String, TabBarItemView>()
    private var onSelected: ((TabBarBean.ItemBean) -> Unit)? = null
    private var onReselected: ((TabBarBean.ItemBean) -> Unit)? = null

    /** The last badge set per tab id, with its style, so that it shows on tabs built later. */
    private val badges = HashMap<String, Pair<String, Int>>()

    /**
     * Id of the tab drawn as selected; empty until a tab is selected.
     */
    var selectedId: String = ""
        private set

    init {
        orientation = HORIZONTAL
    }

    /**
     * Rebuilds the tabs. routePath only decides which tab is drawn selected at first; the caller
     * selects a tab with selectTab, which also runs onSelected.
     */
    fun initTabs(config: TabBarBean, routePath: String?, onSelected: (TabBarBean.ItemBean) -> Unit) {
        this.config = config
        this.onSelected = onSelected
        // The old views and their map entries are removed first, so a second initTabs doesn't add
        // tabs beside the old ones.
        removeAllViews()
        itemViews.clear()
        // A routePath that matches no item id gives "", so no tab starts selected.
        selectedId = routePath?.takeIf { id -> config.items.any { it.id == id } } ?: ""
        applyBackground(config.background)
        config.items.forEach { item ->
            val itemView = TabBarItemView(context, null)
            itemView.setTabItem(config, item, selectedId)
            itemView.setOnClickListener {
                // The check uses selectedId at tap time, not the id at build time.
                if (item.id == selectedId) onReselected?.invoke(item) else selectTab(item.id)
            }
            // Width 0 with weight 1 splits the bar equally, e.g. four tabs each take a quarter.
            addView(itemView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            itemViews[item.id] = itemView
            // Badges set before this rebuild are reapplied here.
            badges[item.id]?.let { (text, style) -> itemView.setBadgeText(text, style) }
        }
    }

    fun setReselectListener(listener: (TabBarBean.ItemBean) -> Unit) {
        onReselected = listener
    }

    /**
     * Draws the tab with this id as selected and hands its item to the selected listener. An id
     * that is not a tab changes nothing.
     */
    fun selectTab(id: String) {
        val config = config ?: return
        val item = config.items.firstOrNull { it.id == id } ?: return
        selectedId = id
        // Every tab is redrawn against the new id, so the previously selected one is drawn
        // unselected.
        config.items.forEach { tab -> itemViews[tab.id]?.setTabItem(config, tab, id) }
        onSelected?.invoke(item)
    }

    /**
     * style is the number of tabs, which sets the badge's end margin. A badge set before the tabs
     * exist, or before initTabs rebuilds them, shows once they are built.
     */
    fun setBadge(text: String, id: String, style: Int) {
        badges[id] = text to style
        itemViews[id]?.setBadgeText(text, style)
    }

    fun getItemView(id: String): TabBarItemView? = itemViews[id]

    private fun applyBackground(background: String?) {
        when {
            // A null or empty value keeps the layout's own background.
            background.isNullOrEmpty() -> {}
            RegexUtils.isColor(background) -> try {
                // A "0x" prefix becomes "#", e.g. "0xFF0000" becomes "#FF0000", which parseColor
                // accepts.
                setBackgroundColor(Color.parseColor(background.replace("0x", "#")))
            } catch (e: IllegalArgumentException) {
                // #rgb is a colour for RegexUtils but not for parseColor: keep the layout's background.
            }
            // Glide.with(this) ties the request to this view. A CustomTarget receives the Drawable
            // for the background, since there is no ImageView to load into.
            RegexUtils.isUrl(background) -> Glide.with(this).load(background).into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    setBackground(resource)
                }

                // Nothing is undone on clear, so the background that was set stays.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        }
    }
}
