/*
 * Reduces ContextCompat's permission check to a boolean that is true only when the permission is
 * granted to the app.
 */
package com.lorveto.mirror360.makeupmirror.util

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object Utils {
    fun checkSelfPermission(activity: Activity, permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
}
