/*
 * Inflates the initial-loading layout and drives the frame animation held by its image, with
 * setLoading choosing between start and stop.
 */
package com.valrinex.litchi.lib.base.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import com.valrinex.litchi.lib.base.R

class LoadingInitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : RelativeLayout(context, attrs) {

    private val animation: AnimationDrawable

    init {
        inflate(context, R.layout.view_init_loading, this)
        // The image in that layout must carry an AnimationDrawable; any other drawable makes this
        // cast throw during construction.
        animation = findViewById<ImageView>(R.id.img_init_loading).drawable as AnimationDrawable
    }

    fun setLoading(loading: Boolean) {
        if (loading) {
            start()
        } else {
            stop()
        }
    }

    fun start() {
        animation.start()
    }

    fun stop() {
        animation.stop()
    }
}
