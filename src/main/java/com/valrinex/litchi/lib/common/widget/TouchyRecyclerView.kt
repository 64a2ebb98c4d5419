/*
 * A RecyclerView that reports touches on empty space. On each ACTION_DOWN it checks whether a
 * child lies under the touch point. If none does, it notifies the listener before normal dispatch
 * goes on.
 */
package com.valrinex.litchi.lib.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class TouchyRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : RecyclerView(context, attrs) {

    fun interface OnNoChildClickListener {

        fun onNoChildClick()
    }

    private var noChildClickListener: OnNoChildClickListener? = null

    /**
     * 按下位置下没有子项时（即点击列表空白区域），通知监听器。
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only the down event is checked, so one gesture notifies at most once.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (findChildViewUnder(ev.x, ev.y) == null) {
                noChildClickListener?.onNoChildClick()
            }
        }
        // The event is always passed on, so scrolling and child clicks still work.
        return super.dispatchTouchEvent(ev)
    }

    fun setOnNoChildClickListener(listener: OnNoChildClickListener) {
        noChildClickListener = listener
    }
}
