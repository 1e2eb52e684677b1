package com.lorveto.mirror360.makeupmirror

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.lorveto.mirror360.makeupmirror.ui.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.junit.Assert.assertEquals

/** Runs what is due on the main looper, after letting the clock move on by the given time. */
fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Starts the mirror as the splash does, with the given permissions granted. */
fun launchMain(vararg permissions: String = arrayOf(Manifest.permission.CAMERA)): MainActivity {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)
    // FileProvider keeps the roots it found first, but each test has its own external storage.
    FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    idle()
    return activity
}

/** The screen the NavHostFragment shows now. */
fun MainActivity.screen(): Fragment =
    supportFragmentManager.findFragmentById(R.id.containerFragment)!!.childFragmentManager.fragments[0]

/** The one file the last share handed to a chooser. */
fun MainActivity.shared(): Uri {
    val chooser = shadowOf(this).nextStartedActivity
    assertEquals(Intent.ACTION_CHOOSER, chooser.action)
    val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
    assertEquals(Intent.ACTION_SEND_MULTIPLE, share.action)
    return share.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.single()
}

fun MainActivity.click(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}
