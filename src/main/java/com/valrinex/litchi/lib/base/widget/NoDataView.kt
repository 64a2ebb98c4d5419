package com.valrinex.litchi.lib.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * The page shown in place of the content when a screen has nothing to show.
 */
class NoDataView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    init {
        gravity = Gravity.CENTER
        addView(TextView(context).apply {
            text = "暂无数据"
            setTextColor(0xFF999999.toInt())
        })
    }
}
