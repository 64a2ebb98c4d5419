/*
 * Supplies one animator that fades a view's alpha from startAlpha up to fully opaque, at a
 * constant rate over 300 milliseconds; the default start of 0 fades in from invisible.
 */
package app.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

class AlphaFadeAnimation(@JvmField val startAlpha: Float = 0f) : AnimationProvider {

    override fun createAnimators(view: View): Array<Animator> {
        return arrayOf(
            ObjectAnimator.ofFloat(
                view,
                "alpha",
                startAlpha,
                1f
            ).apply {
                duration = 300
                interpolator = LinearInterpolator()
            }
        )
    }

    companion object
}
