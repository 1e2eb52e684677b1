package com.lorveto.mirror360.makeupmirror.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.lorveto.mirror360.makeupmirror.R
import com.lorveto.mirror360.makeupmirror.ui.tutorial.TutorialActivity

object SettingUtil {
    private const val STORE_WEB = "https://play.google.com/store/apps/"

    fun rateApp(context: Context) = openStore(context, "details?id=${context.packageName}")

    // The publisher is the second part of the package name.
    fun moreApp(context: Context) =
        openStore(context, "developer?id=${context.packageName.split('.')[1]}")

    fun shareApp(context: Context) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(
            Intent.EXTRA_TEXT, STORE_WEB + "details?id=${context.packageName}"
        )
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_app)))
    }

    /**
     * The gesture guide is TutorialActivity; its Continue brings the single mirror screen back.
     */
    fun gestures(context: Context) {
        context.startActivity(Intent(context, TutorialActivity::class.java))
    }

    /**
     * The store app when one answers, else the store's web page.
     */
    private fun openStore(context: Context, page: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://$page")))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(STORE_WEB + page)))
        }
    }
}
