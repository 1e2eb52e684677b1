/*
 * Checks that napLight and napZoom add a signed step to the stored light and zoom, clamped to
 * 0..100, and that napDau resets both.
 */
package com.lorveto.mirror360.makeupmirror.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharePreferenceUtilsTest {
    @Test
    fun lightAndZoomStepWithinZeroToHundred() {
        // Light starts at 50: 50 - 10 = 40, then 40 - 60 clamps to 0, then 0 + 130 clamps to 100.
        SharePreferenceUtils.napLight(-10)
        assertEquals(40, SharePreferenceUtils.getLight())
        SharePreferenceUtils.napLight(-60)
        assertEquals(0, SharePreferenceUtils.getLight())
        SharePreferenceUtils.napLight(130)
        assertEquals(100, SharePreferenceUtils.getLight())
        SharePreferenceUtils.napZoom(-3)
        assertEquals(0, SharePreferenceUtils.getZoom())
        // Zoom from 0: 95 + 10 = 105, clamped to 100.
        SharePreferenceUtils.napZoom(95)
        SharePreferenceUtils.napZoom(10)
        assertEquals(100, SharePreferenceUtils.getZoom())
        SharePreferenceUtils.napDau()
        assertEquals(50 to 0, SharePreferenceUtils.getLight() to SharePreferenceUtils.getZoom())
    }
}
