/*
 * Checks where launch leads. On a fresh install, the splash waits three seconds, opens the
 * tutorial, finishes, and clears the first-open flag. On later runs it opens the tutorial while
 * the tutorial flag is set and MainActivity once the flag is cleared. Continue in the tutorial
 * stores the checkbox state and opens MainActivity.
 */
package com.lorveto.mirror360.makeupmirror.ui.splash

import android.app.Activity
import android.widget.CheckBox
import com.lorveto.mirror360.makeupmirror.R
import com.lorveto.mirror360.makeupmirror.idle
import com.lorveto.mirror360.makeupmirror.ui.main.MainActivity
import com.lorveto.mirror360.makeupmirror.ui.tutorial.TutorialActivity
import com.lorveto.mirror360.makeupmirror.util.SharePreferenceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    /**
     * Gives the class name of the next activity started from this one, or null when none was
     * started.
     */
    private fun next(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun freshInstallOpensTheTutorialAfterThreeSeconds() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // At 2.9 s nothing has started; by 3.1 s the tutorial has.
        idle(2900)
        assertNull(next(splash))
        idle(200)
        assertEquals(TutorialActivity::class.java.name, next(splash))
        assertTrue(splash.isFinishing)
        assertFalse(SharePreferenceUtils.isFirstOpen())
    }

    @Test
    fun tutorialContinueStoresTheCheckboxAndOpensTheMirror() {
        val tutorial = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        // With the checkbox ticked, Continue clears the show-tutorial flag.
        tutorial.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        tutorial.findViewById<android.view.View>(R.id.btn_continue).performClick()
        assertEquals(MainActivity::class.java.name, next(tutorial))
        assertTrue(tutorial.isFinishing)
        assertFalse(SharePreferenceUtils.isShowTutorial())
    }

    @Test
    fun laterRunsGoThroughTheOpenAdToTheMirrorOrTheWantedTutorial() {
        SharePreferenceUtils.setIsFirstOpen(false)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Only the first-open flag is cleared, and the tutorial flag keeps its default, so the
        // splash still opens the tutorial after 3.1 s.
        idle(3100)
        assertEquals(TutorialActivity::class.java.name, next(splash))

        // Once the tutorial flag is cleared as well, the next splash goes straight to
        // MainActivity.
        SharePreferenceUtils.setIsShowTutorial(false)
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(3100)
        assertEquals(MainActivity::class.java.name, next(again))
    }
}
