// Host-side launcher, not part of the app: runs the launcher activity under Robolectric as the device
// would, prints each screen's texts and saves its screenshot under target/screenshots.
package com.valrinex.litchi.launcher

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** Run by LaunchMain, not by surefire (its name does not end in Test). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi") // a phone's density, so that the placeholder words can be read
class LauncherRun {

    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        println("[launcher] application=${app.javaClass.name} launch=${intent?.component?.className}")
        // Texts to tap, in order, as a user would (LaunchMain's arguments).
        val taps = ArrayDeque(System.getProperty("launcher.taps", "").split('|').filter { it.isNotEmpty() })
        var activity: Activity? = null
        var screens = 0
        var tapped = 0
        while (screens++ < 12) {
            if (intent != null) {
                val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                activity = Robolectric.buildActivity(cls, intent).setup().get()
            }
            val shown = activity ?: break
            settle()
            println("[launcher] screen ${shown.javaClass.name}")
            print(shown.window.decorView, 1)
            screenshot(shown, "$screens")
            intent = shadowOf(app).nextStartedActivity
            while (intent == null) {
                val text = taps.removeFirstOrNull() ?: break
                val root = shown.window.decorView
                when (text) {
                    ">" -> swipe(findPager(root) ?: break)
                    "." -> tapMiddle(root)
                    else -> (find(root, text) ?: break).performClick()
                }
                println("[launcher] tap '$text'")
                settle()
                intent = shadowOf(app).nextStartedActivity
                if (intent == null) screenshot(shown, "$screens-${++tapped}")
            }
            if (intent == null) break
        }
    }

    private fun screenshot(activity: Activity, index: String) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screenshots/$index-${activity.javaClass.simpleName}.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[launcher] screenshot $file")
    }

    /** Swipes a pager on to its next page, as a finger would. */
    private fun swipe(pager: ViewPager2) {
        pager.beginFakeDrag()
        repeat(10) { pager.fakeDragBy(-pager.width / 15f); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        pager.endFakeDrag()
    }

    /** Taps the middle of the screen. */
    private fun tapMiddle(root: View) {
        val x = root.width / 2f
        val y = root.height / 2f
        val time = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, x, y, 0))
    }

    private fun findPager(view: View): ViewPager2? {
        if (view.visibility != View.VISIBLE) return null
        if (view is ViewPager2) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findPager(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun settle() = repeat(50) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun find(view: View, text: String): View? {
        if (view.visibility != View.VISIBLE) return null
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun print(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("[launcher] " + "  ".repeat(depth) + "'${view.text}'")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
    }
}
