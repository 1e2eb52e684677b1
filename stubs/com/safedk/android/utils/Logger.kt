// Stand-in for SafeDK's Logger (an ad SDK's tool, not served here): forwards to android.util.Log.
package com.safedk.android.utils

import android.util.Log

object Logger {
    @JvmStatic
    fun d(message: String) {
        Log.d("SafeDK", message)
    }
}
