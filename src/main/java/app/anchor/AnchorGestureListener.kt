/*
 * Forwards single taps to an AnchorImageView's handleTap and ignores every other gesture.
 */
package app.anchor

import android.view.GestureDetector
import android.view.MotionEvent
import com.valrinex.litchi.lib.common.widget.anchorimageview.AnchorImageView

/**
 * Forwards single taps to the anchor image view.
 */
class AnchorGestureListener(val anchor: AnchorImageView?) : GestureDetector.OnGestureListener {

    /**
     * Returning true claims the down event, which lets the detector go on to recognise the tap
     * that follows.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onShowPress(e: MotionEvent) {
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // With a null anchor the tap is dropped, and false reports the tap as not consumed.
        anchor?.handleTap(e)
        return false
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent) {
    }

    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

}
