/*
 * Draws a horizontal row of text items with a rounded indicator bar under the selected one, and
 * keeps that row in step with an attached ViewPager. Items live in two parallel lists: `items`
 * holds the texts and `itemRects` their bounds, and the two must stay the same length and order.
 * `addItem` and `setItem` change the lists and then call `layoutItems` to place the texts from
 * left to right. A tap on an item changes the pager page, and while the user drags the pager,
 * `onPageScrolled` slides the indicator between pages. `setItem` can also start a 600 ms animation
 * that moves the last item and the indicator into their new place.
 */
package com.valrinex.litchi.lib.common.widget.asviewpagerindicator

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.valrinex.litchi.lib.common.R
import com.valrinex.litchi.lib.common.utils.DensityUtils
import com.valrinex.litchi.lib.common.utils.dp2px
import extensions.getTextHeight

/**
 * Any style attribute that is not set falls back to the default in `init`. An unset indicator
 * height is 0, so the bar then has no height and cannot be seen.
 */
class AsViewPagerIndicator(context: Context, attr: AttributeSet) : View(context, attr) {

    private var laidOut = false // Is the view laid out?
    var animatorRunning = false // Is slider animator running?
    private var dragging = false // Is the user dragging with ViewPager?

    private var viewPager: ViewPager? = null

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val placeholder = "请选择"

    private val indicatorRect = RectF()
    val items: MutableList<String> = ArrayList()
    private val itemRects: MutableList<RectF> = ArrayList()

    private var selectedIndex = -1
    private var pagerPosition = -1
    private var lastTouchedIndex = -1//always check it should invalidate
    private var touchedIndex = -1

    /**
     * Zero means the height has not been measured yet. It is measured from the placeholder text,
     * so every item shares one height.
     */
    private var cachedItemHeight = 0f

    private val textSize: Int
    private val textColor: Int
    private val selectedTextColor: Int
    private val indicatorColor: Int
    private val indicatorHeight: Int
    private val itemSpace: Int
    private val indicatorGap: Int
    private val horizontalPadding: Int
    private val verticalOffset: Int

    init {
        val typedArray = context.obtainStyledAttributes(attr, R.styleable.AsViewPagerIndicator)

        try {
            textSize = typedArray.getDimensionPixelSize(R.styleable.AsViewPagerIndicator_asTextSize, DensityUtils.sp2px(13F))
            textColor = typedArray.getColor(R.styleable.AsViewPagerIndicator_asTextColor, 0xFF000000.toInt())
            selectedTextColor = typedArray.getColor(R.styleable.AsViewPagerIndicator_asTextSelectedColor,
                    0xFFFF0000.toInt())
            indicatorColor = typedArray.getColor(R.styleable.AsViewPagerIndicator_asIndicatorColor,
                    0xFFFF0000.toInt())
            indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.AsViewPagerIndicator_asIndicatorHeight, 0)
            itemSpace = typedArray.getDimensionPixelSize(R.styleable.AsViewPagerIndicator_asItemSpace,
                    dp2px(10))
        } finally {
            // The recycle call sits in `finally`, so the typed array is released even when reading
            // an attribute throws.
            typedArray.recycle()
        }

        isClickable = true
        // The text size must be on the paint before `getItemHeight` or `measureText` runs, because
        // both measure with this paint.
        paint.textSize = textSize.toFloat()
        paint.strokeJoin = Paint.Join.ROUND

        indicatorGap = dp2px(3)
        horizontalPadding = dp2px(10)

        verticalOffset = dp2px(3)
    }

    private fun getItemHeight(): Float {
        if (cachedItemHeight == 0f) {
            cachedItemHeight = paint.getTextHeight(placeholder)
        }

        return cachedItemHeight
    }

    /**
     * Appends a new item and selects it. A real entry goes just before the placeholder. Example:
     * ["请选择"] plus "B" gives ["B","请选择"], and `selectedIndex` becomes 1. If the last entry is not
     * the placeholder, it is replaced by the placeholder, so that entry is dropped.
     */
    fun addItem(s: String) {
        if (items.size == 0) {
            selectedIndex = 0
            pagerPosition = 0
            // The first entry goes in at index 0 and is selected.
            items.add(s)
            itemRects.add(createItemRect())
            requestLayout()
            layoutItems()
            // Only the left and right edges are set here. The top and bottom of the indicator are
            // set in `onLayout`.
            indicatorRect.left = itemRects[selectedIndex].left
            indicatorRect.right = itemRects[selectedIndex].right
        } else {
            if (s == placeholder) {
                items.add(placeholder)
                itemRects.add(createItemRect())
            } else {
                items.add(items.size - 1, s)
                if (items[items.size - 1] != placeholder) {
                    items.removeAt(items.size - 1)
                    items.add(placeholder)
                }
                // The new rect goes in at the same index as the new text, so `itemRects` stays
                // matched to `items`.
                itemRects.add(items.size - 1, createItemRect())
            }

            selectedIndex = items.size - 1
            layoutItems()
            viewPager?.apply {
                // The pager is sent to its child count. For a ViewPager, the view clamps this to
                // its last page.
                currentItem = childCount
            }
        }
    }

    val content: String
        get() {
            var str= ""
            for (it in items) str += "," + it
            // Every item is written with a comma in front, so dropping the first character leaves
            // "A,B". With no items the result stays "".
            if (str.isNotEmpty()) str = str.substring(1, str.length)
            return str
        }

    /**
     * Places each rect right after the one before it, with `itemSpace` between them. The first
     * rect starts at the left padding plus `horizontalPadding`. Only the left and right edges
     * change, and each width is the measured text width.
     */
    private fun layoutItems() {
        for (i in 0 until itemRects.size) {
            if (i == 0) {
                itemRects[i].left = (paddingLeft + horizontalPadding).toFloat()
                itemRects[i].right = itemRects[i].left + paint.measureText(items[i])
            } else {
                itemRects[i].left = itemRects[i - 1].right + itemSpace
                itemRects[i].right = itemRects[i].left + paint.measureText(items[i])
            }
        }
    }

    /**
     * Replaces the item at `index`. Every later item is dropped except the last one. Example:
     * [A,B,C,请选择] with setItem(1,"X",true) becomes [A,X,请选择]. The last rect keeps its old place so
     * that `animateIndicator` can move it to the new spot.
     */
    fun setItem(index: Int, item: String, isPage: Boolean) {
        dragging = false
        if (items.size == 0 || index == items.size - 1) {
            if (isPage) {
                addItem(item)
                invalidate()
            } else {
                // This branch replaces the last text without calling `addItem`. Setting
                // `selectedIndex` to -1 means no text is drawn in the selected colour.
                selectedIndex = -1
                items.removeAt(index)
                items.add(item)
                layoutItems()
                invalidate()
            }
        } else {
            val lastItemRect = itemRects[itemRects.size - 1]

            val lastItemText = items[items.size - 1]
            var i = items.size - 1
            while (i >= index) {
                items.removeAt(i)

                itemRects.removeAt(i)
                i--
            }
            itemRects.add(createItemRect())
            items.add(item)
            // The layout runs before the saved last rect is added back, so that rect keeps its old
            // position until the animation moves it.
            layoutItems()

            itemRects.add(lastItemRect)
            items.add(if (isPage) placeholder else lastItemText)

            animateIndicator(index, isPage)
        }
    }

    fun clearItems() {
        items.clear()
        itemRects.clear()
    }

    /**
     * Every rect starts with zero width, and `layoutItems` sets its left and right later. The top
     * and bottom are fixed here, so a change to padding after an item is added does not move it.
     */
    private fun createItemRect(): RectF {
        return RectF(0f, (paddingTop + verticalOffset).toFloat(), 0f,
                (paddingTop + verticalOffset + getItemHeight()))
    }

    private fun findItemAt(x: Float, y: Float): Int {
        for (i in 0 until itemRects.size) {
            if (itemRects[i].contains(x, y)) {
                return i
            }
        }

        return -1
    }

    fun isValidIndex(index: Int): Boolean {
        return index in 0 until items.size
    }

    /**
     * When the height is not EXACTLY set, the content height is the padding, one item height,
     * `verticalOffset` above and below, the indicator gap and the indicator height. AT_MOST caps
     * this at the given size, and UNSPECIFIED uses it as is. With no items the content height is
     * 0.
     */
    private fun measureHeight(measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        var size = MeasureSpec.getSize(measureSpec)

        if (mode != MeasureSpec.EXACTLY) {

            var contentHeight = 0
            if (items.size != 0) {
                contentHeight = (paddingTop + paddingBottom + getItemHeight()
                        + verticalOffset * 2 + indicatorGap
                        + indicatorHeight).toInt()
            }

            size = if (mode == MeasureSpec.AT_MOST)
                Math.min(contentHeight, size)
            else
                contentHeight
        }

        return size
    }

    private fun measureWidth(measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        var size = MeasureSpec.getSize(measureSpec)

        if (mode != MeasureSpec.EXACTLY) {
            var contentWidth = 0
            if (items.size != 0) {
                // Example: text widths 40, 50 and 60, itemSpace 10, no padding gives 170 plus
                // horizontalPadding, the inset layoutItems puts before the first item.
                val totalSpace = paddingLeft + paddingRight + horizontalPadding + itemSpace * (items.size - 1)
                for (it in items) contentWidth += paint.measureText(it).toInt()
                contentWidth += totalSpace
            }

            size = if (mode == MeasureSpec.AT_MOST)
                Math.min(contentWidth, size)
            else
                contentWidth
        }

        return size
    }

    override fun onDraw(canvas: Canvas?) {
        if (items.size <= 0) return
        for (i in 0.until(items.size)) {
            if (selectedIndex == i) {
                paint.color = selectedTextColor
            } else if (touchedIndex == i) {
                paint.color = Color.GRAY
            } else {
                paint.color = textColor
            }
            // The text is drawn with its baseline on the rect's bottom edge.
            canvas?.drawText(items[i], itemRects[i].left, itemRects[i].bottom, paint)
        }
        paint.color = indicatorColor
        // The corner radius equals the bar's height, so the bar's ends are fully rounded.
        canvas?.drawRoundRect(indicatorRect, indicatorRect.height(), indicatorRect.height(), paint)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        laidOut = true
        if (changed) {
            // The indicator's vertical place is only set again when the bounds change. It sits
            // `verticalOffset` above the bottom padding.
            indicatorRect.bottom = (height - paddingBottom - verticalOffset).toFloat()
            indicatorRect.top = indicatorRect.bottom - indicatorHeight
        }

        super.onLayout(changed, left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec))
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The index from the previous event is kept so that a redraw only happens when the item
        // under the finger changes.
        lastTouchedIndex = touchedIndex
        event?.run {
            when (action) {
            //touched
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    touchedIndex = findItemAt(x, y)

                    if (lastTouchedIndex != touchedIndex) {
                        invalidate()
                    }
                }
            //finish touched
                MotionEvent.ACTION_UP -> {
                    touchedIndex = findItemAt(x, y)

                    // A release selects an item only when no animation is running, the finger
                    // lifts over the same item it was on at the previous event, and that item is
                    // not already the current page.
                    if (!animatorRunning
                            && touchedIndex != -1
                            && touchedIndex == lastTouchedIndex
                            && pagerPosition != touchedIndex) {
                        selectItem(touchedIndex)
                        selectedIndex = touchedIndex
                    }

                    touchedIndex = -1

                    invalidate()
                }

            //reset touched index
                MotionEvent.ACTION_CANCEL -> {
                    touchedIndex = -1
                    invalidate()
                }
            }
        }
        // The view is clickable, so the superclass takes the gesture and later MOVE and UP events
        // still reach this method.
        return super.onTouchEvent(event)
    }

    /**
     * Moves the last rect from its old place to the end of the row while `updateIndicatorBounds`
     * morphs the indicator from the old rect to the new one. `animatorRunning` is true while this
     * runs, which blocks tap selection.
     */
    private fun animateIndicator(index: Int, isPage: Boolean) {
        val lastItemRect = itemRects[items.size - 1]
        // This is a copy of the last rect. The update listener changes `lastItemRect` on every
        // frame, so the start bounds must be kept apart from it.
        val crossOldRect = createItemRect().apply {
            left = lastItemRect.left
            right = lastItemRect.right
            top = lastItemRect.top
            bottom = lastItemRect.bottom
        }

        val crossNewRect = createItemRect()
        val startLeft: Float

        if (isPage) { // new item must be added!
            crossNewRect.left = (itemRects[items.size - 1 - 1].right
                    + itemSpace)
            crossNewRect.right = crossNewRect.left + paint.measureText(items[items.size - 1])
            crossNewRect.top = lastItemRect.top
            crossNewRect.bottom = lastItemRect.bottom
            // The last rect is centred again at its old centre with the new text's width. This way
            // the slide starts from where that text was drawn.
            lastItemRect.left = lastItemRect.centerX() - (crossNewRect.width() / 2)

            selectedIndex = index + 1
            viewPager?.apply {
                currentItem = childCount
            }
        }

        startLeft = lastItemRect.left
        val diffLeft = (crossNewRect.left - startLeft)

        val animator = ValueAnimator.ofFloat(0f, 1f)
        with(animator) {
            repeatCount = 0
            duration = 600
            addUpdateListener { animator ->
                val value = animator.animatedValue as Float
                lastItemRect.left = (startLeft + diffLeft * value)
                lastItemRect.right = (lastItemRect.left + crossNewRect.width())

                updateIndicatorBounds(crossOldRect, crossNewRect, value)

                invalidate()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    animatorRunning = false
                }

                override fun onAnimationStart(animation: Animator) {
                    animatorRunning = true
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            start()
        }
    }

    /**
     * Blends the centre and the width between two rects in a straight line. Example: centres 50
     * and 110, widths 40 and 60, progress 0.5 give centre 80 and width 50, so the indicator spans
     * 55 to 105. Only the left and right edges change.
     */
    private fun updateIndicatorBounds(left: RectF, right: RectF, progress: Float) {
        val diffWidth = right.centerX() - left.centerX()
        val totalWidth = right.width() - left.width()
        val w = left.width() + (totalWidth * progress)
        indicatorRect.left = (left.centerX() + diffWidth * progress) - (w / 2)
        indicatorRect.right = (indicatorRect.left + (w))

        invalidate()
    }

    private fun selectItem(selectedPosition: Int) {
        pagerPosition = selectedPosition
        viewPager?.apply {
            currentItem = selectedPosition
        }
    }

    fun setupWithViewPager(vp: ViewPager) {
        viewPager = vp
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_IDLE -> {
                        dragging = false
                    }
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        dragging = true
                    }
                }
            }

            // This only follows the drag while the user is dragging. On the last page, both rects
            // are the same item, so the indicator stays where it is.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (dragging) {
                    updateIndicatorBounds(
                            itemRects[position],
                            itemRects[if (position < (itemRects.size - 1)) position + 1 else position],
                            positionOffset)
                }
            }

            // This keeps `pagerPosition` in step when the page changes from swipes or code, so a
            // tap on the current page is ignored.
            override fun onPageSelected(selectedPosition: Int) {
                pagerPosition = selectedPosition
            }
        })
    }
}
