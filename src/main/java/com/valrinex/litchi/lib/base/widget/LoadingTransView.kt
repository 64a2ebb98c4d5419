/*
 * Inflates the view_trans_loading layout and routes setLoading to start or stop, which reach a
 * nullable AnimationDrawable only through safe calls, so they change nothing while it is null.
 */
package com.valrinex.litchi.lib.base.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.valrinex.litchi.lib.base.R

class LoadingTransView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : RelativeLayout(context, attrs) {

    private var animation: AnimationDrawable? = null

    init {
        inflate(context, R.layout.view_trans_loading, this)
    }

    fun setLoading(loading: Boolean) {
        if (loading) {
            start()
        } else {
            stop()
        }
    }

    fun start() {
        animation?.start()
    }

    fun stop() {
        animation?.stop()
    }
}
