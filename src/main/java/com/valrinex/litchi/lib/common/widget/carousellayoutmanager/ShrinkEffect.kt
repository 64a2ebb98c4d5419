package com.valrinex.litchi.lib.common.widget.carousellayoutmanager

import android.view.View
import kotlin.math.abs
import kotlin.math.min

/**
 * A post-layout transformation of the carousel's items: items shrink with their distance from
 * the centre, by `scale` at one item away and beyond (0.12f: the neighbours show at 88%).
 */
open class ShrinkEffect(private val scale: Float) {

    /**
     * distanceToCenter is in items: 0 for the centred item, -1/+1 for its neighbours.
     */
    open fun apply(child: View, distanceToCenter: Float, orientation: Int) {
        val factor = 1f - scale * min(abs(distanceToCenter), 1f)
        child.scaleX = factor
        child.scaleY = factor
    }
}
