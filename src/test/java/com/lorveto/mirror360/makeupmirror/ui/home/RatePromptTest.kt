/*
 * Checks the rating prompt MainActivity shows from the stored open count. With a count of 2 before
 * launch, a dialog appears after 9 s but by 10.1 s, and the count resets to 0; a count of 1 only
 * rises to 2. Like opens the store page and turns the prompt off for later launches; Dislike and
 * Close only dismiss it, and Close also calls the callback given to RateAppDialog.show.
 */
package com.lorveto.mirror360.makeupmirror.ui.home

import android.app.Dialog
import android.net.Uri
import com.lorveto.mirror360.makeupmirror.R
import com.lorveto.mirror360.makeupmirror.idle
import com.lorveto.mirror360.makeupmirror.launchMain
import com.lorveto.mirror360.makeupmirror.ui.dialog.RateAppDialog
import com.lorveto.mirror360.makeupmirror.util.SharePreferenceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RatePromptTest {
    /**
     * Clicks a view inside the dialog and runs the looper so the click's effects land before the
     * assertions.
     */
    private fun Dialog.click(id: Int) {
        findViewById<android.view.View>(id).performClick()
        idle()
    }

    @Test
    fun promptComesTenSecondsAfterTheThirdOpenAndLikeOpensTheStoreForGood() {
        // A stored count of 2 makes this launch the third open.
        SharePreferenceUtils.setCountOpenApp(2)
        val activity = launchMain()
        idle(9000)
        assertNull(ShadowDialog.getLatestDialog())
        idle(1100)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(0, SharePreferenceUtils.getCountOpenApp())

        dialog.click(R.id.btnLike)
        assertFalse(dialog.isShowing)
        // Like starts a market link for the app's own package and clears the flag that allows the
        // prompt.
        assertEquals(Uri.parse("market://details?id=${activity.packageName}"), shadowOf(activity).nextStartedActivity.data)
        assertFalse(SharePreferenceUtils.getIsShowDialogRating())

        // getShownDialogs keeps every dialog of the test. A size of 1 means this launch showed
        // none, even with a count of 5, yet the count is still reset.
        SharePreferenceUtils.setCountOpenApp(5)
        launchMain()
        idle(11000)
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        assertEquals(0, SharePreferenceUtils.getCountOpenApp())
    }

    @Test
    fun noPromptBeforeTheThirdOpen() {
        SharePreferenceUtils.setCountOpenApp(1)
        launchMain()
        idle(11000)
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(2, SharePreferenceUtils.getCountOpenApp())
    }

    @Test
    fun dislikeAndCloseOnlyDismiss() {
        SharePreferenceUtils.setCountOpenApp(2)
        val activity = launchMain()
        idle(10000)
        ShadowDialog.getLatestDialog().click(R.id.btnDislike)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // The count is set to 2 again so the second launch also reaches the prompt. After both
        // dismissals, the flag is still set and no activity was started.
        SharePreferenceUtils.setCountOpenApp(2)
        launchMain()
        idle(10000)
        ShadowDialog.getLatestDialog().click(R.id.btnClose)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(SharePreferenceUtils.getIsShowDialogRating())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun closeTellsTheCaller() {
        var closed = false
        // The dialog is shown directly with a close callback, without waiting for the timed
        // prompt.
        RateAppDialog(launchMain()).show(onClickClose = { closed = true })
        ShadowDialog.getLatestDialog().click(R.id.btnClose)
        assertTrue(closed)
    }
}
