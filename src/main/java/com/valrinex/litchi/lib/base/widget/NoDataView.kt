package com.valrinex.litchi.lib.base.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * Root of the stub layout behind BaseActivity's no-data stub; only View API is used.
 */
class NoDataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs)
