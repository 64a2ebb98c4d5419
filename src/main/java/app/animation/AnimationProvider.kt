/*
 * A one-method contract that builds, for a given item view, the animators to run on it.
 */
package app.animation

import android.animation.Animator
import android.view.View

/**
 * Gives the animators to run on an item view as it appears.
 */
interface AnimationProvider {
    fun createAnimators(view: View): Array<Animator>
}
