package com.valrinex.litchi.lib.base.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * Root of the stub layout behind BaseActivity's error stub; only View API is used.
 */
class NetErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs)
