/*
 * Turns alarm broadcasts into notifications. The intent action selects one of three groups of
 * three string resources. One string from that group, picked at random, becomes the notification
 * body, and the app name becomes the title. Constant.AM7 and Constant.PM1 pass Constant.NOTI_1 as
 * the type, and Constant.PM9 passes Constant.NOTI_2. Any other action does nothing, and so does a
 * missing intent or action.
 */
package com.lorveto.mirror360.makeupmirror.ui.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lorveto.mirror360.makeupmirror.R
import com.lorveto.mirror360.makeupmirror.util.Constant

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null || intent.action == null) {
            return
        }
        // The null check above guarantees that action has a value here.
        val action = intent.action!!
        when (action) {
            Constant.AM7 -> {
                // With a null context, each entry becomes an empty string, so the list still holds
                // three items and the pick still succeeds.
                val listNotificationContent = listOf(
                    context?.resources?.getString(R.string.notification_content_1) ?: "",
                    context?.resources?.getString(R.string.notification_content_2) ?: "",
                    context?.resources?.getString(R.string.notification_content_3) ?: ""
                )
                createNotification(context, listNotificationContent, Constant.NOTI_1)
            }

            Constant.PM1 -> {
                val listNotificationContent = listOf(
                    context?.resources?.getString(R.string.notification_content_7) ?: "",
                    context?.resources?.getString(R.string.notification_content_8) ?: "",
                    context?.resources?.getString(R.string.notification_content_9) ?: ""
                )
                createNotification(context, listNotificationContent, Constant.NOTI_1)
            }

            Constant.PM9 -> {
                val listNotificationContent = listOf(
                    context?.resources?.getString(R.string.notification_content_4) ?: "",
                    context?.resources?.getString(R.string.notification_content_5) ?: "",
                    context?.resources?.getString(R.string.notification_content_6) ?: ""
                )
                createNotification(context, listNotificationContent, Constant.NOTI_2)
            }
        }
    }

    private fun createNotification(context: Context?, listNotificationContent: List<String>, type: String) {
        // toMutableList makes a copy, so the shuffle does not reorder the list built by the
        // caller.
        val content = getContentRandom(listNotificationContent.toMutableList())
        val title = context?.resources?.getString(R.string.app_name)
        // The title is null when context is null, and both values are passed on as they are.
        TodayNotification.showNotify(context, title, content,type)
    }

    private fun getContentRandom(list: MutableList<String>): String {
        // Each shuffle is random, so after all of them list[0] is one entry picked at random. The
        // lists built above always hold three items, so indexing never fails on an empty list.
        repeat(6) {
            list.shuffle()
        }
        return list[0]
    }
}
