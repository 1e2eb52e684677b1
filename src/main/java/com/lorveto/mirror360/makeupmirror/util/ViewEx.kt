/*
 * Extension helpers that wrap an action in an optional interstitial ad and open a rating dialog
 * from a fragment.
 */
package com.lorveto.mirror360.makeupmirror.util

import android.app.Activity
import androidx.fragment.app.Fragment
import com.lorveto.mirror360.makeupmirror.MyApplication
import com.lorveto.mirror360.makeupmirror.ads.AdsSdk
import com.lorveto.mirror360.makeupmirror.ui.dialog.RateAppDialog

fun Activity.showInter(action: () -> Unit) {
    if (RemoteConfigUtil.isShowInter()) {
        // The second callback records whether the interstitial was actually shown
        AdsSdk().showInterAds(this, { action() }) { showed ->
            MyApplication.CHECK_INTER_SHOW = showed
        }
    } else {
        // With interstitials disabled remotely, the action runs at once and CHECK_INTER_SHOW keeps
        // its previous value.
        action.invoke()
    }
}

fun Fragment.showDialogRate(onRate: (Boolean) -> Unit, onClose: (() -> Unit)? = null) {
    // requireContext throws if the fragment is detached; a null onClose makes closing a no-op.
    RateAppDialog(requireContext()).show(onClickSubmit = {
        onRate(it)
    }, onClickClose = { onClose?.invoke() })
}
