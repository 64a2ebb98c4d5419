package com.valrinex.litchi.lib.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * The page shown in place of the content when loading failed; the screen sets a click listener
 * on it to retry.
 */
class NetErrorView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    init {
        gravity = Gravity.CENTER
        isClickable = true
        addView(TextView(context).apply {
            text = "网络异常，点击重试"
            setTextColor(0xFF999999.toInt())
        })
    }
}
