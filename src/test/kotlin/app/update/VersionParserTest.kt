/*
 * Feeds a VersionParser built for automatic checks with JSON answers that differ only in
 * releaseWay and versionNum, after resetting the stored release_time to 0. The answers show "10"
 * as a forced update, "20" as optional and "30" as no update. They also show that "1.5" counts as
 * newer while "1.4.0" does not, and that a future release_time hides only the optional update.
 */
package app.update

import com.valrinex.litchi.lib.common.utils.SpUtils
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VersionParserTest {

    /**
     * Builds a success answer whose versionNm is "V" plus the number, with the other fields fixed.
     */
    private fun answer(releaseWay: String, versionNum: String) =
        """{"code":200,"data":{"versionNm":"V$versionNum","versionNum":"$versionNum","releaseWay":"$releaseWay",""" +
            """"releaseContent":"fixes","releaseRate":24,"downUrl":"http://127.0.0.1/app.apk"}}"""

    @Test
    fun launchCheckOffersOnlyNewerReleasedVersions() {
        val app = RuntimeEnvironment.getApplication()
        val parser = VersionParser(isManualCheck = false)
        SpUtils.putSync(app, "release_time", 0L)

        val forced = parser.parseJson(answer("10", "1.5.0"))!!
        assertTrue(forced.isHasUpdate)
        assertTrue(forced.isForce)
        assertFalse(parser.parseJson(answer("20", "1.4.0"))!!.isHasUpdate)
        assertTrue(parser.parseJson(answer("20", "1.5"))!!.isHasUpdate)
        assertFalse(parser.parseJson(answer("30", "1.5.0"))!!.isHasUpdate)

        // A cancelled optional update waits until release_time; a forced one does not.
        SpUtils.putSync(app, "release_time", System.currentTimeMillis() + 3_600_000L)
        // A postponed optional update gives null, not a result with isHasUpdate false.
        assertNull(parser.parseJson(answer("20", "1.5.0")))
        assertTrue(parser.parseJson(answer("10", "1.5.0"))!!.isHasUpdate)
    }
}
