package app.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AspectRatioUtilsTest {

    @Test
    fun ratioIsHeightOverWidthFromTheSizeToken() {
        assertEquals(0.5f, AspectRatioUtils.getAspectRatio("http://127.0.0.1:8080/img/banner_ce0426_1020x510.png")!!, 1e-6f)
        assertEquals(1.25f, "http://127.0.0.1:8080/img/card_400x500.png?v=2".getAspectRatio()!!, 1e-6f)
    }

    @Test
    fun noSizeOrZeroWidthGivesNullSoCallersFallBack() {
        assertNull(AspectRatioUtils.getAspectRatio("http://127.0.0.1:8080/img/logo.png"))
        assertNull(AspectRatioUtils.getAspectRatio("http://127.0.0.1:8080/img/bad_0x100.png"))
        assertNull((null as String?).getAspectRatio())
    }
}
