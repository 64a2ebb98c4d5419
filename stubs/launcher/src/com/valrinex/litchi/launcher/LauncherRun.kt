// Host-side launcher, not part of the app: runs the launcher activity under Robolectric as the device
// would, prints each screen's texts and saves its screenshot under target/screenshots.
package com.valrinex.litchi.launcher

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** Run by LaunchMain, not by surefire (its name does not end in Test). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        while (screens++ < 12) {
            if (intent != null) {
                val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                activity = Robolectric.buildActivity(cls, intent).setup().get()
            }
            val shown = activity ?: break
            settle()
            println("[launcher] screen ${shown.javaClass.name}")
            print(shown.window.decorView, 1)
            screenshot(shown, screens)
            intent = shadowOf(app).nextStartedActivity
            if (intent == null) {
                val text = taps.removeFirstOrNull() ?: break
                val view = find(shown.window.decorView, text) ?: break
                println("[launcher] tap '$text'")
                view.performClick()
                settle()
                intent = shadowOf(app).nextStartedActivity
            }
        }
    }

    private fun screenshot(activity: Activity, index: Int) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screenshots/$index-${activity.javaClass.simpleName}.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[launcher] screenshot $file")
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
