/*
 * Runs once per process start: it initialises the preference helper, registers the notification
 * channel that TodayNotification posts on, creates a folder under external storage, and sets up
 * three daily alarms that broadcast to AlarmReceiver. The companion flag is a single value shared
 * by the whole process and starts as false again in each new process.
 */
package com.lorveto.mirror360.makeupmirror

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Environment
import com.lorveto.mirror360.makeupmirror.ads.OnShowAdCompleteListener
import com.lorveto.mirror360.makeupmirror.ui.service.AlarmReceiver
import com.lorveto.mirror360.makeupmirror.util.Constant
import com.lorveto.mirror360.makeupmirror.util.SharePreferenceUtils
import java.io.File
import java.util.Calendar

class MyApplication : Application() {

    companion object {
        // Whether the last interstitial was shown, written by showInter.
        var CHECK_INTER_SHOW = false
    }

    override fun onCreate() {
        super.onCreate()
        SharePreferenceUtils.init(this)
        getSystemService(NotificationManager::class.java).createNotificationChannel(
            NotificationChannel(
                Constant.CHANNEL_NOTIFY_ID,
                getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
        )
        // DataUtil writes photos and videos here and expects the folder to exist.
        File(Environment.getExternalStorageDirectory(), "Android/data/$packageName").mkdirs()
        // The request codes are 7, 13 and 21, so each hour gets its own PendingIntent and no alarm
        // replaces another.
        scheduleAlarm(7, Constant.AM7)
        scheduleAlarm(13, Constant.PM1)
        scheduleAlarm(21, Constant.PM9)
    }

    /**
     * Repeats daily at hour:00; the action tells AlarmReceiver which reminders to pick from.
     */
    private fun scheduleAlarm(hour: Int, action: String) {
        val time = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            // This moves an hour that has passed to tomorrow, so the first firing never lies in
            // the past: at 14:30, hour 13 becomes 13:00 tomorrow, while hour 21 stays 21:00 today.
            if (before(Calendar.getInstance())) add(Calendar.DAY_OF_MONTH, 1)
        }
        // A later start with the same request code and intent gets the same PendingIntent back, so
        // setRepeating replaces the earlier alarm rather than adding a second one.
        val pendingIntent = PendingIntent.getBroadcast(
            this, hour, Intent(this, AlarmReceiver::class.java).setAction(action),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        getSystemService(AlarmManager::class.java).setRepeating(
            AlarmManager.RTC_WAKEUP, time.timeInMillis, AlarmManager.INTERVAL_DAY, pendingIntent
        )
    }

    /**
     * No app-open ad exists here, so the listener completes at once.
     */
    fun showAdIfAvailable(activity: Activity, listener: OnShowAdCompleteListener) {
        // The activity is unused, and onClickContinue is never called from here.
        listener.onShowAdComplete()
    }
}
