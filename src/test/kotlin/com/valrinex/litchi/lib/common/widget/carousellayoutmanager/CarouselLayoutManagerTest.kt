package com.valrinex.litchi.lib.common.widget.carousellayoutmanager

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CarouselLayoutManagerTest {

    private fun carousel(circle: Boolean): Pair<RecyclerView, CarouselLayoutManager> {
        val context = RuntimeEnvironment.getApplication()
        val rv = RecyclerView(context)
        val lm = CarouselLayoutManager(RecyclerView.HORIZONTAL, circle)
        rv.layoutManager = lm
        rv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(100, 50)
                }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 4
        }
        rv.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 300, 50)
        return rv to lm
    }

    @Test
    fun circleLayoutWrapsPastTheFirstItemAndReportsTheSnapOffset() {
        val (rv, lm) = carousel(circle = true)
        val centers = mutableListOf<Int>()
        lm.setOnCenterItemChangedListener { centers += it }

        rv.scrollBy(-100, 0)
        assertEquals(3, lm.getCenterItemPosition())
        rv.scrollBy(-30, 0)
        assertEquals(30, lm.getOffsetToCenter())
        assertEquals(listOf(3), centers)
    }

    @Test
    fun linearLayoutStopsAtTheFirstItem() {
        val (rv, lm) = carousel(circle = false)
        rv.scrollBy(-100, 0)
        assertEquals(0, lm.getCenterItemPosition())
        assertEquals(0, lm.getOffsetToCenter())
    }
}
