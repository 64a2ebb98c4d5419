/*
 * Wraps a TabLayout inflated from view_custom_text_tab_layout and fills it with
 * CustomTextTabItemView tabs built from a CustomTabBarBean. setTabs stores the config and
 * callback, rebuilds the tabs with the first item styled as selected, then posts a width pass that
 * runs after layout. The selection listener rebinds the newly selected tab with its own id and the
 * unselected tab with an empty id, so the styles swap. tabBarConfig is lateinit, so selection
 * events must not arrive before setTabs has run.
 */
package com.valrinex.litchi.module.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.valrinex.litchi.module.main.R
import com.valrinex.litchi.lib.common.utils.dp2px
import app.main.ui.CustomTabBarBean

class CustomTextTabLayout : FrameLayout {

    private val tabLayout by lazy { findViewById<TabLayout>(R.id.tl_tab) }
    /**
     * Called only for selected tabs that carry both a CustomTextTabItemView and an ItemBean tag.
     */
    private var onTabSelected: ((TabLayout.Tab) -> Unit)? = null
    private lateinit var tabBarConfig: CustomTabBarBean

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_custom_text_tab_layout, this)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tabs without the expected custom view or tag are skipped silently, and the
                // callback does not fire for them.
                tab?.let { tab ->
                    (tab.customView as? CustomTextTabItemView)?.let { tabView ->
                        (tab.tag as? CustomTabBarBean.ItemBean)?.let { item ->
                            tabView.bindTab(tabBarConfig, item, item.id)
                            onTabSelected?.invoke(tab)
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // An empty selected id makes bindTab apply the unselected style to this tab.
                tab?.let { tab ->
                    (tab.customView as CustomTextTabItemView).let { tabView ->
                        (tab.tag as? CustomTabBarBean.ItemBean)?.let { item ->
                            tabView.bindTab(tabBarConfig, item, "")
                        }
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    fun postAdjustTabs(view: TabLayout, padding: Int = 0) {
        // Posting defers the pass until after layout, so the text views usually have a real width
        // by the time it runs.
        view.post { adjustTabWidths(view, this, padding) }
    }

    // Sizes each tab to its text plus room for the badge
    private fun adjustTabWidths(tabLayout: TabLayout, parent: CustomTextTabLayout, padding: Int) {
        try {
            // Reads TabLayout's private tab strip by reflection to get the tab count. Any failure
            // here, or a non-ItemBean tag later, is printed and stops the pass for the remaining
            // tabs.
            val slidingTabIndicator = tabLayout.javaClass.getDeclaredField("slidingTabIndicator")
            slidingTabIndicator.isAccessible = true
            val child = slidingTabIndicator.get(tabLayout)
            val childCount = (child as LinearLayout).childCount
            for (i in 0 until childCount) {
                val tab = tabLayout.getTabAt(i)
                val customView = tab?.customView
                if (tab == null || customView == null) continue
                val tvName = customView.findViewById<TextView>(R.id.tv_name)
                customView.setPadding(0, 0, 0, 0)
                var width = tvName.width
                // A view that has not been laid out yet reports width 0, so it is measured without
                // constraints instead.
                if (width == 0) {
                    tvName.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                    width = tvName.measuredWidth
                }
                val item = (tab.tag as CustomTabBarBean.ItemBean)
                // Example: "Home" with a badge and text width 100px gives 100 + 36 (4 chars × 9px)
                // + dp2px(40). The 9px per character is raw pixels, but the badge room is
                // converted from dp.
                val offset = if (item.badgeUrl.isNullOrEmpty()) 0 else 40
                val scale = item.text.length * 9
                val lp = customView.layoutParams as LinearLayout.LayoutParams
                lp.width = width + scale + parent.dp2px(offset)
                lp.leftMargin = padding
                lp.rightMargin = padding
                customView.layoutParams = lp
                customView.invalidate()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setTabs(tabBarConfig: CustomTabBarBean, onSelect: ((TabLayout.Tab) -> Unit)?) {
        this.tabBarConfig = tabBarConfig
        this.onTabSelected = onSelect
        tabLayout.removeAllTabs()
        val items = tabBarConfig.items
        for (item in items) {
            val tabItemView = CustomTextTabItemView(context, null)
            // With an empty item list the loop body never runs, so items[0] is not read.
            tabItemView.bindTab(tabBarConfig, item, items[0].id)
            tabLayout.addTab(tabLayout.newTab().apply {
                customView = tabItemView
                tag = item
            })
        }
        postAdjustTabs(tabLayout)
    }

    fun getTabView() = tabLayout
}
