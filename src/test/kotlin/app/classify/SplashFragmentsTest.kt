/*
 * Runs PrivacyFragment and GuideFragment in plain activities, with no server. The privacy test
 * checks that both buttons reach the listener and that cancelling the follow-up dialog finishes
 * the activity. The guide test checks that the finish callback fires only from the last page.
 * Views are created by commitNow and clicked directly, and the main looper is idled wherever work
 * is posted.
 */
package app.classify

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.router.showDialog
import com.valrinex.litchi.module.main.R
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashFragmentsTest {

    /**
     * setup() takes the activity through create, start and resume, so fragments can be added at
     * once.
     */
    private fun host(): AppCompatActivity =
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun privacyAgreeAndDisagreeReachTheListener() {
        val activity = host()
        // Records the order in which the callbacks fire.
        val calls = mutableListOf<String>()
        val fragment = PrivacyFragment.instance.apply {
            setCallback(object : PrivacyFragment.PrivacyListener {
                override fun onAgree() { calls += "agree" }
                // As the splash screen does: the dialog's negative button closes the app.
                override fun onDisagree() {
                    calls += "disagree"
                    activity.showDialog(messageText = "content", cancelText = "exit", confirmText = "read", onCancel = { activity.finish() })
                }
            })
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // The agreement text carries two clickable spans.
        val content = fragment.requireView().findViewById<TextView>(R.id.tv_content).text as Spanned
        assertEquals(2, content.getSpans(0, content.length, ClickableSpan::class.java).size)

        fragment.requireView().findViewById<View>(R.id.tv_agree).performClick()
        fragment.requireView().findViewById<View>(R.id.tv_disagree).performClick()
        assertEquals(listOf("agree", "disagree"), calls)

        // Lets the dialog, which is shown through a fragment transaction, attach.
        idle()
        // The dialog is the only fragment that is not the privacy page.
        val dialog = activity.supportFragmentManager.fragments.first { it !is PrivacyFragment }
        dialog.requireView().findViewById<View>(R.id.tv_cancel).performClick()
        // Cancel runs onCancel, which finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun guideFinishesOnlyOnTheLastPage() {
        val activity = host()
        var finished = 0
        // Counts calls, so a second finish would show as 2.
        val fragment = GuideFragment().apply { finishCallback = { finished++ } }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val banner = fragment.requireView().findViewById<Banner<*, *>>(R.id.view_banner)
        val pager = banner.viewPager2

        fun clickPage(position: Int) {
            pager.setCurrentItem(position, false)
            // Measured and laid out at 1080x1920 so the pager creates the view holder for the
            // page.
            banner.measure(
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
            )
            banner.layout(0, 0, 1080, 1920)
            idle()
            // Child 0 of a ViewPager2 is its inner RecyclerView.
            val list = pager.getChildAt(0) as RecyclerView
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        }

        clickPage(2)
        // Page 2 is not the last page, so nothing finishes.
        assertEquals(0, finished)
        clickPage(3)
        // Page 3 finishes exactly once.
        assertEquals(1, finished)
    }
}
