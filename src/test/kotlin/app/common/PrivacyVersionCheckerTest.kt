/*
 * Checks that PrivacyVersionChecker.needsUpdate stays true while the stored privacy version is
 * empty or "0.9" and turns false at "1.0". Each value is written synchronously before the check
 * reads it.
 */
package app.common

import com.valrinex.litchi.lib.common.utils.SpUtils
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PrivacyVersionCheckerTest {

    @Test
    fun consentIsAskedUntilVersionOneIsStored() {
        val app = RuntimeEnvironment.getApplication()
        SpUtils.putSync(app, "privacy_version_name", "")
        // An empty stored version still asks for consent.
        assertTrue(PrivacyVersionChecker.needsUpdate(app))
        SpUtils.putSync(app, "privacy_version_name", "0.9")
        assertTrue(PrivacyVersionChecker.needsUpdate(app))
        SpUtils.putSync(app, "privacy_version_name", "1.0")
        assertFalse(PrivacyVersionChecker.needsUpdate(app))
    }
}
