/*
 * Resets the stored app-open counter to zero each time it is invoked as a function.
 */
package com.lorveto.mirror360.makeupmirror.ui.home

import com.lorveto.mirror360.makeupmirror.util.SharePreferenceUtils

object ShowDialogRatingReset : () -> Unit {
    override fun invoke() {
        SharePreferenceUtils.setCountOpenApp(0)
    }

}
