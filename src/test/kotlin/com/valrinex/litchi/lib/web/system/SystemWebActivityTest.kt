/*
 * Opens SystemWebActivity with a url extra and uses Robolectric's WebView shadow to check that the
 * page is loaded. It also checks that the back button steps back through web history before
 * finishing, and that the close button finishes at once.
 */
package com.valrinex.litchi.lib.web.system

import android.content.Intent
import android.webkit.WebView
import android.widget.ImageView
import com.valrinex.litchi.lib.web.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SystemWebActivityTest {

    private fun open(): SystemWebActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SystemWebActivity::class.java)
            .putExtra("url", "http://127.0.0.1:9/web/help")
        // setup() takes the activity through create, start and resume, so the WebView has already
        // been asked to load the url.
        return Robolectric.buildActivity(SystemWebActivity::class.java, intent).setup().get()
    }

    @Test
    fun loadsUrlExtraAndBackStepsHistoryBeforeClosing() {
        val activity = open()
        val web = activity.findViewById<WebView>(R.id.wv_web)
        assertEquals("http://127.0.0.1:9/web/help", shadowOf(web).lastLoadedUrl)

        // While history is available, back calls goBack once and leaves the activity open. Once
        // history is empty, the same button finishes it.
        shadowOf(web).setCanGoBack(true)
        activity.findViewById<ImageView>(R.id.iv_back).performClick()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(activity.isFinishing)

        shadowOf(web).setCanGoBack(false)
        activity.findViewById<ImageView>(R.id.iv_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun closeFinishes() {
        val activity = open()
        activity.findViewById<ImageView>(R.id.iv_close).performClick()
        assertTrue(activity.isFinishing)
    }
}
