/*
 * Decides during each gesture whether the parent may intercept touches, so horizontal drags stay
 * with this list and vertical drags go to the parent. Down blocks interception, each move compares
 * horizontal and vertical travel since the down point, and up or cancel allow interception again.
 */
package com.valrinex.litchi.lib.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * 解决RecyclerView里面可以嵌套滑动的冲突
 */
class CustomRecyclerView : RecyclerView {
    private var lastTouchX = 0
    private var lastTouchY = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )


    override fun dispatchTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                // Coordinates are stored only on down, so each move is measured from where the
                // gesture began, not from the previous move.
                lastTouchX = e.x.toInt()
                lastTouchY = e.y.toInt()
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val currentX = e.x.toInt()
                val currentY = e.y.toInt()
                val offsetX: Int = abs(currentX - lastTouchX)
                val offsetY: Int = abs(currentY - lastTouchY)
                // Equal offsets change nothing and leave the previous request in place. For
                // example, a move from (100,100) to (130,110) gives 30 against 10, so the parent
                // stays blocked.
                if (offsetX > offsetY) {
                    // 父布局不拦截触摸事件，由子布局的可点击滑动区域来处理触摸事件
                    parent.requestDisallowInterceptTouchEvent(true)
                } else if (offsetY > offsetX) {
                    // 父布局拦截触摸事件，父布局自己来处理触摸事件
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }

            MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(false)

            MotionEvent.ACTION_CANCEL -> parent.requestDisallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(e)
    }

}
