// Stand-in for the ad network (not rebuilt here): no interstitial is ever shown, and a banner is a
// plain "Ad" placeholder.
package com.lorveto.mirror360.makeupmirror.ads

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

class AdsSdk {
    fun initInterAds(activity: Activity) {}

    fun showInterAds(activity: Activity, onDone: () -> Unit, onShowing: (Boolean) -> Unit) {
        onShowing(false)
        onDone()
    }

    fun initAndShowBanner(context: Context, container: ViewGroup, onLoaded: (() -> Unit)? = null) {
        container.removeAllViews()
        container.addView(TextView(context).apply {
            text = "Ad"
            gravity = Gravity.CENTER
        }, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        onLoaded?.invoke()
    }
}
