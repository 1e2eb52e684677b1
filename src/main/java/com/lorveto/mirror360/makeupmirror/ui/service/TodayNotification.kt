/*
 * Turns a reminder into a posted notification on the channel that MyApplication creates. The type
 * picks the notification id, and that id also keys the PendingIntent that opens SplashActivity.
 */
package com.lorveto.mirror360.makeupmirror.ui.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.lorveto.mirror360.makeupmirror.R
import com.lorveto.mirror360.makeupmirror.ui.splash.SplashActivity
import com.lorveto.mirror360.makeupmirror.util.Constant

object TodayNotification {
    /**
     * Posts the reminder; each type keeps one notification, and a tap opens the app with the type
     * in Constant.NOTI_DATA.
     */
    fun showNotify(context: Context?, title: String?, content: String, type: String) {
        // A null context returns quietly with nothing posted.
        if (context == null) return
        // NOTI_1 gets id 1; any other type, even an unknown one, gets 2.
        val id = if (type == Constant.NOTI_1) 1 else 2
        val intent = Intent(context, SplashActivity::class.java)
            .putExtra(Constant.NOTI_DATA, type)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The request code matches the id, which keeps the two PendingIntents apart;
        // FLAG_UPDATE_CURRENT puts in the latest type extra.
        val pendingIntent = PendingIntent.getActivity(
            context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, Constant.CHANNEL_NOTIFY_ID)
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(title)
            .setContentText(content)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        context.getSystemService(NotificationManager::class.java).notify(id, notification)
    }
}
