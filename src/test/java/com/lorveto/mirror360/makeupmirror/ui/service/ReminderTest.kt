/*
 * Checks the daily reminders: the test application already has three alarms scheduled when a test
 * starts, at hours 7, 13 and 21, each repeating every day. Each alarm's saved intent is fed to
 * AlarmReceiver, which must post a notification on the reminder channel titled with the app name.
 * Its text must be one of the three strings for that hour, and tapping it must open SplashActivity
 * with NOTI_1 or NOTI_2 in NOTI_DATA. Unknown or missing actions and a null context or intent post
 * nothing.
 */
package com.lorveto.mirror360.makeupmirror.ui.service

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.lorveto.mirror360.makeupmirror.R
import com.lorveto.mirror360.makeupmirror.ui.splash.SplashActivity
import com.lorveto.mirror360.makeupmirror.util.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ReminderTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Robolectric's NotificationManager shadow keeps posted notifications by id, so replaced ones
     * can be counted.
     */
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    private fun strings(vararg ids: Int) = ids.map { app.getString(it) }

    /**
     * Reads the hour of day of the alarm's trigger time in the default time zone.
     */
    private fun hourOf(alarm: ShadowAlarmManager.ScheduledAlarm) =
        Calendar.getInstance().apply { timeInMillis = alarm.triggerAtMs }.get(Calendar.HOUR_OF_DAY)

    @Test
    fun threeDailyAlarmsPostAReminderOfTheirSlot() {
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        val slots = mapOf(
            7 to strings(R.string.notification_content_1, R.string.notification_content_2, R.string.notification_content_3),
            13 to strings(R.string.notification_content_7, R.string.notification_content_8, R.string.notification_content_9),
            21 to strings(R.string.notification_content_4, R.string.notification_content_5, R.string.notification_content_6),
        )
        assertEquals(slots.keys, alarms.map { hourOf(it) }.toSet())
        for (alarm in alarms.sortedBy { hourOf(it) }) {
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.intervalMs)
            val hour = hourOf(alarm)
            val intent = shadowOf(alarm.operation).savedIntent
            AlarmReceiver().onReceive(app, intent)
            val type = if (hour == 21) Constant.NOTI_2 else Constant.NOTI_1
            // Hours 7 and 13 both post id 1 with NOTI_1, so the 13 o'clock notification replaces
            // the 7 o'clock one. Hour 21 uses id 2 and NOTI_2, which leaves exactly 2 posted at
            // the end.
            val posted = notifications.getNotification(if (hour == 21) 2 else 1)
            assertEquals(Constant.CHANNEL_NOTIFY_ID, posted.channelId)
            assertEquals(app.getString(R.string.app_name), posted.extras.getString(Notification.EXTRA_TITLE))
            // The text is one of three strings for the slot, so the check accepts any of them.
            assertTrue(posted.extras.getString(Notification.EXTRA_TEXT) in slots[hour]!!)
            val tap = shadowOf(posted.contentIntent).savedIntent
            assertEquals(SplashActivity::class.java.name, tap.component!!.className)
            assertEquals(type, tap.getStringExtra(Constant.NOTI_DATA))
        }
        assertEquals(2, notifications.size())
    }

    @Test
    fun unknownOrMissingActionsAndAMissingContextPostNothing() {
        // An action with no matching slot, an intent with no action, a null intent and a null
        // context must each return without posting.
        AlarmReceiver().onReceive(app, Intent("8AM"))
        AlarmReceiver().onReceive(app, Intent())
        AlarmReceiver().onReceive(app, null)
        AlarmReceiver().onReceive(null, Intent(Constant.AM7))
        assertEquals(0, notifications.size())
    }
}
