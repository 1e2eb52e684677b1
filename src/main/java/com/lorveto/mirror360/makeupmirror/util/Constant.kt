/*
 * Holds shared string and number constants, a runtime flag for the rating prompt, and a
 * storage-permission check that chooses its test by Android version.
 */
package com.lorveto.mirror360.makeupmirror.util

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment

object Constant {

    const val NOTI_1 = "NOTI_1"
    const val NOTI_DATA = "data"

    const val NOTI_2 = "NOTI_2"

    private val readAndWritePermissions =
        arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

    const val CHANNEL_NOTIFY_ID = "notify_mirror_360"
    const val PROGRESS_X = 4
    const val PROGRESS_Y = 6


    const val AM7 = "7AM"
    const val PM1 = "1PM"
    const val PM9 = "9PM"

    fun isReadAndWritePermissionsGranted(activity: Activity): Boolean {
        // Above API 29 only all-files access counts, and the two legacy permissions are not
        // consulted.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            return Environment.isExternalStorageManager()
        }
        // Runtime permissions are checked from API 23; below it the method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Returns false at the first permission not granted, so true needs both.
            readAndWritePermissions.forEach {
                if (activity.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Mutable and kept only in memory, so it is true again each time the process starts.
     */
    var isShowRateApp = true
}
