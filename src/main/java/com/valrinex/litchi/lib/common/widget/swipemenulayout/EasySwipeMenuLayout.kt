/*
 * Children are measured and laid out side by side, with the content filling the row's width, so
 * the menu starts off-screen at the right. Showing the menu means a horizontal scrollX of up to
 * the menu's width. onInterceptTouchEvent decides whether a gesture is a horizontal drag,
 * onTouchEvent follows the finger, and the Scroller with computeScroll animates open and close.
 */
package com.valrinex.litchi.lib.common.widget.swipemenulayout

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Scroller
import kotlin.math.abs

/**
 * A list row with a menu behind its right edge: the first child is the content (full width), the
 * second the menu, laid out just right of it. Dragging left reveals the menu; on release the row
 * snaps open when more than half of the menu shows, else closed.
 */
class EasySwipeMenuLayout(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    /**
     * Distance a move must exceed before it counts as a drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val scroller = Scroller(context)
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var dragging = false

    /**
     * Only the second child counts as the menu. With fewer than two children this is 0, so the row
     * can't open.
     */
    private val menuWidth: Int get() = if (childCount > 1) getChildAt(1).measuredWidth else 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        var height = 0
        if (childCount > 0) {
            val content = getChildAt(0)
            // The content always gets exactly the row's full width.
            measureChildWithMargins(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), 0, heightMeasureSpec, 0)
            height = content.measuredHeight
        }
        for (i in 1 until childCount) {
            val menu = getChildAt(i)
            val lp = menu.layoutParams
            // A menu with a fixed width in its params gets exactly that width, otherwise up to the
            // row's width. Every menu gets the content's height.
            val menuWidthSpec = if (lp.width > 0) MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
            else MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST)
            menu.measure(menuWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Each child starts where the previous one ended. For example, content 400 wide puts
            // the menu at x 400, beyond the right edge until the row scrolls.
            child.layout(left, 0, left + child.measuredWidth, child.measuredHeight)
            left += child.measuredWidth
        }
    }

    /**
     * measureChildWithMargins needs MarginLayoutParams, which these methods produce and require.
     */
    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)

    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x; downY = ev.y; lastX = ev.x; dragging = false
                // Stopping a running settle lets the finger take over the row where it is.
                if (!scroller.isFinished) scroller.abortAnimation()
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                // The move must be horizontal and past the slop: dx 20 against dy 5 with a slop of
                // 8 starts a drag.
                if (abs(dx) > touchSlop && abs(dx) > abs(ev.y - downY)) {
                    dragging = true
                    // Keeps a scrolling parent such as a list from taking over the gesture.
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        // A tap on the content of an open row only closes it.
        if (ev.actionMasked == MotionEvent.ACTION_UP && scrollX > 0 && ev.x < width - scrollX && !dragging) {
            close()
            return true
        }
        return dragging
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = ev.x
                // Claiming the down is what makes the following moves arrive here.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Moving left raises scrollX, and the clamp holds it between closed and fully
                // open. Example: scrollX 50, lastX 200 and x 180 give 70.
                val target = (scrollX + (lastX - ev.x)).toInt().coerceIn(0, menuWidth)
                scrollTo(target, 0)
                lastX = ev.x
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Example: a menu 160 wide opens from scrollX 81 and closes at 80 or less.
                if (scrollX > menuWidth / 2) open() else close()
                dragging = false
            }
        }
        return true
    }

    fun open() = smoothScrollTo(menuWidth)

    fun close() = smoothScrollTo(0)

    fun isOpen(): Boolean = scrollX > 0

    private fun smoothScrollTo(x: Int) {
        // Animates for 200 ms from the current offset to x, in either direction.
        scroller.startScroll(scrollX, 0, x - scrollX, 0, 200)
        postInvalidateOnAnimation()
    }

    override fun computeScroll() {
        // Each frame scrolls to the Scroller's position and asks for another frame until the
        // Scroller is done.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, 0)
            postInvalidateOnAnimation()
        }
    }
}
