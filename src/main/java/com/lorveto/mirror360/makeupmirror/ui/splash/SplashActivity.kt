/*
 * Shows a splash screen for a fixed countdown and then sends the user on. onCreate starts
 * interstitial setup, locks portrait and starts a TIME_COUNT-second timer. When the timer
 * finishes, a returning user may first see an open ad through MyApplication.showAdIfAvailable, if
 * the remote flag allows it; otherwise startMain runs at once. startMain marks the first open as
 * done, starts either the tutorial or the main screen, and finishes the splash. onDestroy cancels
 * the timer so that onFinish does not run for a destroyed activity.
 */
package com.lorveto.mirror360.makeupmirror.ui.splash

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import com.lorveto.mirror360.makeupmirror.MyApplication
import com.lorveto.mirror360.makeupmirror.ads.AdsSdk
import com.lorveto.mirror360.makeupmirror.ads.OnShowAdCompleteListener
import com.lorveto.mirror360.makeupmirror.databinding.ActivitySplashBinding
import com.lorveto.mirror360.makeupmirror.ui.main.MainActivity
import com.lorveto.mirror360.makeupmirror.ui.tutorial.TutorialActivity
import com.lorveto.mirror360.makeupmirror.util.RemoteConfigUtil
import com.lorveto.mirror360.makeupmirror.util.SharePreferenceUtils
import com.safedk.android.utils.Logger
import androidx.appcompat.app.AppCompatActivity

class SplashActivity : AppCompatActivity() {
    /**
     * Remaining seconds shown during the countdown. For example, with 2500 ms left it is 2500 /
     * 1000 + 1 = 3. It is set to 0 on finish.
     */
    private var timeCountDown: Long = 0
    private var timer: CountDownTimer? = null
    lateinit var binding: ActivitySplashBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AdsSdk().initInterAds(this)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        createTimer(TIME_COUNT)
    }

    companion object {
        /**
         * createTimer multiplies this by 1000, giving a 3000 ms countdown that ticks every 1000
         * ms.
         */
        const val TIME_COUNT: Long = 3 // seconds

        // Logs the call, then starts the activity if an intent is given
        @JvmStatic
        fun logAndStartActivity(activity: SplashActivity, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Lcom/lorveto/mirror360/makeupmirror/ui/splash/SplashActivity;->startActivity(Landroid/content/Intent;)V")
            // A null intent is logged but no activity is started.
            if (intent == null) {
                return
            }
            activity.startActivity(intent)
        }
    }

    private fun createTimer(seconds: Long) {
        timer = object : CountDownTimer(seconds * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                timeCountDown = millisUntilFinished / 1000 + 1
            }

            override fun onFinish() {

                timeCountDown = 0
                // If the cast fails, startMain still runs and the open ad is skipped.
                val application = application as? MyApplication
                if (application == null) {
                    Log.e("ddd", "Failed to cast application to MyApplication.")
                    startMain()
                    return
                }
                // The first launch never shows the open ad. startMain clears the first-open flag,
                // so the ad can appear from a later launch on.
                if (!SharePreferenceUtils.isFirstOpen()) {
                    if (RemoteConfigUtil.isShowOpenAd()) {

                        // Navigation depends on onShowAdComplete calling startMain, because
                        // onClickContinue does nothing.
                        application.showAdIfAvailable(
                                this@SplashActivity,
                                object : OnShowAdCompleteListener {
                                    override fun onShowAdComplete() {
                                        startMain()
                                    }

                                    override fun onClickContinue() {
                                    }
                                })
                    } else {
                        startMain()
                    }
                } else {
                    startMain()
                }
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the timer, so a pending onFinish cannot start a new screen after the
        // splash is gone.
        timer?.cancel()
    }

    internal fun startMain() {


        // The flag is cleared before navigating, so later launches take the open-ad branch
        // whenever the remote flag allows it.
        SharePreferenceUtils.setIsFirstOpen(false)
        if (SharePreferenceUtils.isShowTutorial()) {
            logAndStartActivity(this, Intent(this, TutorialActivity::class.java))
        } else {
            logAndStartActivity(this, Intent(this, MainActivity::class.java))

        }
        // Finishing removes the splash from the back stack, so pressing Back on the next screen
        // does not return here.
        finish()

    }
}
