/*
 * An image view that the user drags up and down. Touch events move it on the Y axis and keep it
 * between a top margin and a bottom margin, measured from the screen height; callers set both
 * margins. Screen size and status bar height are read once during construction. The measured
 * height is refreshed on every measure pass and is used for the bottom limit. An expanded flag
 * belongs to the caller and is kept across state save and restore. A listener is told when each
 * touch starts and ends.
 */
package com.valrinex.litchi.lib.common.widget

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.valrinex.litchi.lib.common.utils.ScreenUtils
import app.statusbar.StatusBarUtils

class FloatView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attributeSet, defStyleAttr), View.OnTouchListener {
    private var animator: ValueAnimator? = null
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    private var statusBarHeight: Int = 0
    private var viewHeight: Int = 0

    //控件距屏幕顶部的高度
    private var topEdges: Int = 0

    //控件距屏幕底部的高度
    private var bottomEdges: Int = 0
    private var touchDownX: Float = 0f
    private var touchDownY: Float = 0f
    private var pressTime: Long = 0L

    // 是否开启拖拽，默认false
    private var drag: Boolean = false

    /**是否移动*/
    private var moved: Boolean = false
    /**悬浮框是否展开检测标记*/
    private var expanded = false

    //内部接口，用于侦听拖拽状态
    interface DragListener {
        fun onDragEnd()
        fun onStart()
    }

    private var dragListener: DragListener? = null

    init {
        init(context)
    }

    /**
     * Runs from the init block, so the screen and status bar sizes are captured once, before any
     * touch arrives.
     */
    fun init(context: Context) {
        screenWidth = ScreenUtils.getScreenWidth(context)
        screenHeight = ScreenUtils.getScreenHeight(context)
        statusBarHeight = StatusBarUtils.getStatusBarHeight(context)
        setOnTouchListener(this)
    }

    fun cancelAnimator() {
        if (animator != null && animator!!.isRunning) {
            animator!!.cancel()
        }
    }


    fun isExpanded(): Boolean {
        return expanded
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Keeps the latest measured height so the bottom limit in onTouch uses the view's real
        // size.
        viewHeight = measuredHeight
    }

    /**
     * Expects the Bundle built by onSaveInstanceState, so the two keys must match there.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        val bundle = state as Bundle
        val parcelable = bundle.getParcelable<Parcelable>("super_data")
        expanded = bundle.getBoolean("is_expanded")
        super.onRestoreInstanceState(parcelable)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val bundle = Bundle()
        bundle.putParcelable("super_data", super.onSaveInstanceState())
        bundle.putBoolean("is_expanded", expanded)
        return bundle
    }


    /**
     * Returns moved, so when the result is false the view's own touch handling also runs, as on a
     * quick tap with no move events.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                dragListener?.onStart()
                //当触屏开始时刻，记住小悬浮球的初始位置
                touchDownY = event.y
                // Stops any running animation so it does not move the view while the finger is
                // down.
                cancelAnimator()
                moved = false
                pressTime = System.currentTimeMillis()
            }
            MotionEvent.ACTION_UP -> {
                dragListener?.onDragEnd()
                // 按下超过200ms视为拖动
                if (System.currentTimeMillis() - pressTime > 200) {
                    moved = true
                    touchDownY = 0f
                } else {
                    moved = false
                }
            }
            MotionEvent.ACTION_MOVE -> {
                moved = true

                //手指移动的过程中，小控件跟着移动
                var y = event.rawY - touchDownY - statusBarHeight
                Math.abs(event.x - touchDownX)
                // Ignores jitter of 5 px or less from the press point.
                if (Math.abs(event.y - touchDownY) > 5) {
                    //处理小控件的上下出界--保持小控件一直在手机屏幕的矩形框内
                    if (y < topEdges) {
                        y = topEdges.toFloat()
                    } else {
                        // With screenHeight 1920, bottomEdges 200 and viewHeight 150, a y of 1650
                        // puts the bottom at 1800, past 1720, so y becomes 1570.
                        val diffBottom = viewHeight + y
                        val newBottomEdge = screenHeight - bottomEdges
                        if (diffBottom > newBottomEdge) {
                            y = (newBottomEdge - viewHeight).toFloat()

                        }
                    }

                    setY(y)
                    invalidate()
                }
            }
        }
        return moved
    }

    fun setBottomEdges(bottomEdges: Int) {
        this.bottomEdges = bottomEdges
    }

    fun setDrag(drag: Boolean) {
        this.drag = drag
    }

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    fun setOnDragListener(dragListener: DragListener?) {
        this.dragListener = dragListener
    }

    fun setTopEdges(topEdges: Int) {
        this.topEdges = topEdges
    }
}
