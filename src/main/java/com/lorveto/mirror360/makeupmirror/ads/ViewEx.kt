/*
 * Extensions that hide a view without keeping its space, or show it.
 */
package com.lorveto.mirror360.makeupmirror.ads

import android.view.View

fun View.goneView() {
    visibility = View.GONE
}

fun View.showView() {
    visibility = View.VISIBLE
}
