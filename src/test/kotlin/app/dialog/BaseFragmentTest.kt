package app.dialog

import androidx.appcompat.app.AppCompatActivity
import com.valrinex.litchi.module.main.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

class CountingFragment(private val keepAlive: Boolean) : BaseFragment() {
    var loads = 0
    override fun getLayoutId() = R.layout.fragment_guide
    override fun isLazyLoad() = true
    override val isKeepAlive get() = keepAlive
    override fun loadData() { loads++ }
}

@RunWith(RobolectricTestRunner::class)
class BaseFragmentTest {

    private fun hideAndShow(keepAlive: Boolean): Int {
        val fm = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().supportFragmentManager
        val fragment = CountingFragment(keepAlive)
        fm.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertEquals(1, fragment.loads)
        fm.beginTransaction().hide(fragment).commitNow()
        fm.beginTransaction().show(fragment).commitNow()
        return fragment.loads
    }

    @Test
    fun lazyPageLoadsWhenShownAgainOnlyIfNotKeptAlive() {
        assertEquals(1, hideAndShow(keepAlive = true))
        assertEquals(2, hideAndShow(keepAlive = false))
    }
}
