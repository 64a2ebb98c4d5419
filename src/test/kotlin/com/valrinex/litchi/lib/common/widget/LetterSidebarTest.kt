/*
 * Drives LetterSidebar through Robolectric with touches at chosen heights, and records which
 * letters its callback reports and where draw places each letter. Each test lays the view out at
 * 40x400, so the view's height is split evenly among its letters.
 */
package com.valrinex.litchi.lib.common.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.os.SystemClock
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LetterSidebarTest {

    /**
     * Builds a one-off MotionEvent at x 10 and the given y, feeds it straight to onTouchEvent,
     * then recycles it back to the event pool.
     */
    private fun touch(view: LetterSidebar, action: Int, y: Float) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, 10f, y, 0)
        view.onTouchEvent(event)
        event.recycle()
    }

    @Test
    fun touchYPicksTheLetterOfItsSliceOnlyWhenItChanges() {
        val sidebar = LetterSidebar(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
        sidebar.setLetterList(listOf("A", "B", "C", "D"))
        sidebar.layout(0, 0, 40, 400)
        val letters = mutableListOf<String>()
        sidebar.setCallbacks({ letter, _ -> letters += letter }, {})

        // Four letters over 400 px give 100 px slices. 250 falls in slice 2, which is C. 260 stays
        // in C and reports nothing new. 399 moves to D. 500 lies past the view and adds nothing.
        touch(sidebar, MotionEvent.ACTION_DOWN, 250f)
        touch(sidebar, MotionEvent.ACTION_MOVE, 260f)
        touch(sidebar, MotionEvent.ACTION_MOVE, 399f)
        touch(sidebar, MotionEvent.ACTION_MOVE, 500f)

        assertEquals(listOf("C", "D"), letters)
    }

    @Test
    fun replacedListOnALaidOutViewIsDrawnInTheSlotsTouchesPick() {
        val sidebar = LetterSidebar(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
        sidebar.setLetterList(listOf("A", "B", "C", "D"))
        sidebar.layout(0, 0, 40, 400)
        // Replacing the list after layout must request a new layout, which the next assertion
        // checks.
        sidebar.setLetterList(listOf("X", "Y"))
        assertTrue(sidebar.isLayoutRequested)

        val drawnAt = mutableMapOf<String, Float>()
        // The Canvas subclass records the y at which each letter is drawn instead of painting it.
        sidebar.draw(object : Canvas() {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { drawnAt[text] = y }
        })
        val letters = mutableListOf<String>()
        sidebar.setCallbacks({ letter, _ -> letters += letter }, {})
        // Two letters over 400 px give 200 px slots, so 300 falls in slot 1.
        touch(sidebar, MotionEvent.ACTION_DOWN, 300f)

        // Y's slot is 200..400, the one a touch at 300 picks.
        assertEquals(listOf("Y"), letters)
        assertTrue("Y drawn at ${drawnAt["Y"]}", drawnAt["Y"]!! in 200f..400f)
    }
}
