package com.valrinex.litchi.lib.common.widget

import android.view.View
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import app.tabbar.TabBarBean
import com.valrinex.litchi.lib.common.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TabBarViewTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.valrinex.litchi.R.style.AppTheme)

    private fun tabs() = TabBarBean(
        color = 0xFF999999.toInt(), selectedColor = 0xFFCE0426.toInt(),
        items = arrayListOf(
            TabBarBean.ItemBean("/main/home", text = "首页"),
            TabBarBean.ItemBean("/main/classify", text = "分类"),
            TabBarBean.ItemBean("/main/cart", text = "购物车"),
            TabBarBean.ItemBean("/main/mine", text = "我的")
        )
    )

    private fun nameColor(bar: TabBarView, id: String) =
        bar.getItemView(id)!!.findViewById<TextView>(R.id.tv_tab_name).currentTextColor

    @Test
    fun buildsOneItemPerTabAndSwitchesSelectionOnTap() {
        val bar = TabBarView(context, null)
        val selected = mutableListOf<String>()
        val reselected = mutableListOf<String>()
        bar.initTabs(tabs(), null) { selected += it.id }
        bar.setReselectListener { reselected += it.id }
        assertEquals(4, bar.childCount)

        bar.selectTab("/main/home")
        bar.getItemView("/main/classify")!!.performClick()
        bar.getItemView("/main/classify")!!.performClick()

        assertEquals(listOf("/main/home", "/main/classify"), selected)
        assertEquals(listOf("/main/classify"), reselected)
        assertEquals("/main/classify", bar.selectedId)
        assertEquals(0xFFCE0426.toInt(), nameColor(bar, "/main/classify"))
        assertEquals(0xFF999999.toInt(), nameColor(bar, "/main/home"))
    }

    @Test
    fun badgeShowsCountAndBlankHidesIt() {
        val bar = TabBarView(context, null)
        bar.initTabs(tabs(), "/main/cart") {}
        val badge = bar.getItemView("/main/cart")!!.findViewById<TextView>(R.id.tv_tab_badge)

        bar.setBadge("3", "/main/cart", 4)
        assertEquals(View.VISIBLE, badge.visibility)
        assertEquals("3", badge.text.toString())

        bar.setBadge("", "/main/cart", 4)
        assertEquals(View.GONE, badge.visibility)
    }
}
