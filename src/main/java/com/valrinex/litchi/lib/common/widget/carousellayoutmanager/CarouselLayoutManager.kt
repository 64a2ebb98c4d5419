package com.valrinex.litchi.lib.common.widget.carousellayoutmanager

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Lays out equal-size items in one row (or column) with the current item in the middle of the
 * RecyclerView, visibleItemCount items on each side. With circleLayout the items repeat without
 * end, so scrolling past the last item comes back to the first.
 *
 * The scroll state is one offset in pixels: item p is centred when offset == p * itemSize.
 */
class CarouselLayoutManager(private val orientation: Int, private val circleLayout: Boolean) :
    RecyclerView.LayoutManager() {

    fun interface OnCenterItemSelectionListener {
        fun onCenterItemChanged(adapterPosition: Int)
    }

    private var scrollOffset = 0
    private var itemWidth = 0
    private var itemHeight = 0
    private var visibleItemCount = 2
    private var itemEffect: ShrinkEffect? = null
    private var centerListener: OnCenterItemSelectionListener? = null
    private var lastCenter = RecyclerView.NO_POSITION

    fun setItemEffect(effect: ShrinkEffect?) {
        itemEffect = effect
        requestLayout()
    }

    fun setVisibleItemCount(count: Int) {
        require(count > 0) { "visibleItemCount must be greater than 0" }
        visibleItemCount = count
        requestLayout()
    }

    fun setOnCenterItemChangedListener(listener: OnCenterItemSelectionListener?) {
        centerListener = listener
    }

    fun getOrientation(): Int = orientation

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun canScrollHorizontally(): Boolean = orientation == RecyclerView.HORIZONTAL && itemCount > 1

    override fun canScrollVertically(): Boolean = orientation == RecyclerView.VERTICAL && itemCount > 1

    private val itemSize: Int get() = if (orientation == RecyclerView.HORIZONTAL) itemWidth else itemHeight

    /**
     * Adapter position of the item nearest to the centre, or NO_POSITION when there is none.
     */
    fun getCenterItemPosition(): Int {
        if (itemCount == 0 || itemSize == 0) return RecyclerView.NO_POSITION
        return toAdapterPosition((scrollOffset.toFloat() / itemSize).roundToInt())
    }

    /**
     * The scroll (in pixels, same sign as scrollBy) that puts the nearest item exactly in the
     * centre.
     */
    fun getOffsetToCenter(): Int {
        if (itemSize == 0) return 0
        return (scrollOffset.toFloat() / itemSize).roundToInt() * itemSize - scrollOffset
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (state.itemCount == 0) {
            removeAndRecycleAllViews(recycler)
            scrollOffset = 0
            return
        }
        if (itemWidth == 0 || itemHeight == 0) {
            val probe = recycler.getViewForPosition(0)
            addView(probe)
            measureChildWithMargins(probe, 0, 0)
            itemWidth = getDecoratedMeasuredWidth(probe)
            itemHeight = getDecoratedMeasuredHeight(probe)
            removeAndRecycleView(probe, recycler)
        }
        if (!circleLayout) scrollOffset = scrollOffset.coerceIn(0, maxOffset(state.itemCount))
        fill(recycler, state.itemCount)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int =
        scrollBy(dx, recycler, state)

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int =
        scrollBy(dy, recycler, state)

    private fun scrollBy(delta: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (childCount == 0 || delta == 0 || itemSize == 0) return 0
        val target = if (circleLayout) scrollOffset + delta
        else (scrollOffset + delta).coerceIn(0, maxOffset(state.itemCount))
        val consumed = target - scrollOffset
        scrollOffset = target
        fill(recycler, state.itemCount)
        return consumed
    }

    override fun scrollToPosition(position: Int) {
        if (position < 0 || itemSize == 0) return
        scrollOffset = position * itemSize
        requestLayout()
    }

    /**
     * Scrolls the shortest way to position (in a circle, possibly backwards past the first item).
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val count = itemCount
        if (count == 0 || itemSize == 0 || position < 0 || position >= count) return
        val centerIndex = (scrollOffset.toFloat() / itemSize).roundToInt()
        var diff = position - toAdapterPosition(centerIndex)
        if (circleLayout) {
            if (diff > count / 2) diff -= count
            if (diff < -count / 2) diff += count
        }
        val delta = (centerIndex + diff) * itemSize - scrollOffset
        if (orientation == RecyclerView.HORIZONTAL) recyclerView.smoothScrollBy(delta, 0)
        else recyclerView.smoothScrollBy(0, delta)
    }

    private fun maxOffset(count: Int): Int = ((count - 1) * itemSize).coerceAtLeast(0)

    private fun toAdapterPosition(index: Int): Int {
        val count = itemCount
        if (count == 0) return RecyclerView.NO_POSITION
        return if (circleLayout) Math.floorMod(index, count) else index.coerceIn(0, count - 1)
    }

    private fun fill(recycler: RecyclerView.Recycler, count: Int) {
        detachAndScrapAttachedViews(recycler)
        val size = itemSize
        if (size == 0) return
        val center = scrollOffset.toFloat() / size
        val first = floor(center).toInt() - visibleItemCount
        var last = floor(center).toInt() + visibleItemCount + 1
        // One view per adapter position: a short list in a circle shows each item once.
        if (circleLayout && last - first + 1 > count) last = first + count - 1
        val parentCenterX = paddingLeft + (width - paddingLeft - paddingRight) / 2
        val parentCenterY = paddingTop + (height - paddingTop - paddingBottom) / 2
        for (index in first..last) {
            if (!circleLayout && (index < 0 || index >= count)) continue
            val view = recycler.getViewForPosition(toAdapterPosition(index))
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val w = getDecoratedMeasuredWidth(view)
            val h = getDecoratedMeasuredHeight(view)
            val shift = index * size - scrollOffset
            val cx = if (orientation == RecyclerView.HORIZONTAL) parentCenterX + shift else parentCenterX
            val cy = if (orientation == RecyclerView.VERTICAL) parentCenterY + shift else parentCenterY
            layoutDecoratedWithMargins(view, cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h)
            itemEffect?.apply(view, index - center, orientation)
        }
        recycler.scrapList.toList().forEach { removeAndRecycleView(it.itemView, recycler) }
        val newCenter = getCenterItemPosition()
        if (newCenter != lastCenter) {
            lastCenter = newCenter
            if (newCenter != RecyclerView.NO_POSITION) centerListener?.onCenterItemChanged(newCenter)
        }
    }
}
