/*
 * Wraps an AlertDialog built lazily from the rate-app layout, and attaches the three button
 * listeners again on each show call. The like button reports true to onClickSubmit, while dislike
 * and close both call onClickClose. Every button then dismisses the dialog.
 */
package com.lorveto.mirror360.makeupmirror.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.Window
import androidx.appcompat.app.AlertDialog
import com.lorveto.mirror360.makeupmirror.R
import com.lorveto.mirror360.makeupmirror.databinding.DialogAlertRateAppBinding

class RateAppDialog(
    val context: Context,
) {

    private val binding by lazy {
        DialogAlertRateAppBinding.inflate(LayoutInflater.from(context))
    }
    private val dialog: AlertDialog by lazy {
        AlertDialog.Builder(context, R.style.dialog_transparent_width).setView(binding.root).create()
    }

    init {
        // Reading dialog here creates both lazy values when the object is constructed, so the
        // title feature is requested before any show call.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
    }

    fun isShowing() : Boolean{
        return dialog.isShowing
    }
    fun hide(){
        dialog.dismiss()
    }

    fun show(
        cancelAble: Boolean? = true,
        onClickSubmit: ((star:Boolean) -> Unit)? = null,
        onClickClose: (() -> Unit)? = null,
    ) {
        binding.btnLike.setOnClickListener {
            onClickSubmit?.invoke(true)
            dialog.dismiss()
        }

        binding.btnDislike.setOnClickListener {
            onClickClose?.invoke()
            dialog.dismiss()
        }

        binding.btnClose.setOnClickListener {
            onClickClose?.invoke()
            dialog.dismiss()
        }
        // A null cancelAble makes the dialog non-cancelable, while the default of true lets back
        // or outside taps dismiss it.
        dialog.setCancelable(cancelAble ?: false)

        if (!dialog.isShowing)
            dialog.show()
    }
}
