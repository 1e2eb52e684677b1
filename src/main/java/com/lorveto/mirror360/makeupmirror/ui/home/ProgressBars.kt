package com.lorveto.mirror360.makeupmirror.ui.home

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import kotlin.math.roundToInt

/**
 * Zoom bar beside the preview: a horizontal ProgressBar that the layout turns upright.
 */
class ZoomProgressBar(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs) {
    fun setProgress(fraction: Float) {
        progress = (fraction * max).roundToInt()
    }
}

/**
 * Recording countdown: how many seconds of the recording (max in the layout) have passed.
 */
class CountDownProgressBar(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs) {
    fun setStartProgressValue() {
        progress = 0
    }

    fun setProgressValue(seconds: Int) {
        progress = seconds
    }
}
