/*
 * Callbacks for an ad step; MyApplication.showAdIfAvailable calls only onShowAdComplete.
 */
package com.lorveto.mirror360.makeupmirror.ads

interface OnShowAdCompleteListener {
    fun onShowAdComplete()

    fun onClickContinue()
}
