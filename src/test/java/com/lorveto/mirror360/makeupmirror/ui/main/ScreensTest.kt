/*
 * Exercises MainActivity's screens under Robolectric with native graphics: the navigation drawer
 * and its items, the frame chooser, the gallery, and the image and video viewers. Files and
 * entries are written through DataUtil into the app folder on external storage before launch, so
 * the gallery has one photo and one video. Navigation is checked through the screen() helper, and
 * shares through shared(). Ad banners are recognised by a first child TextView reading "Ad".
 */
package com.lorveto.mirror360.makeupmirror.ui.main

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorveto.mirror360.makeupmirror.MyApplication
import com.lorveto.mirror360.makeupmirror.R
import com.lorveto.mirror360.makeupmirror.click
import com.lorveto.mirror360.makeupmirror.idle
import com.lorveto.mirror360.makeupmirror.launchMain
import com.lorveto.mirror360.makeupmirror.model.PathModel
import com.lorveto.mirror360.makeupmirror.screen
import com.lorveto.mirror360.makeupmirror.shared
import com.lorveto.mirror360.makeupmirror.ui.frame.ChooseFrameFragment
import com.lorveto.mirror360.makeupmirror.ui.gallery.GalleryFragment
import com.lorveto.mirror360.makeupmirror.ui.home.HomeFragment
import com.lorveto.mirror360.makeupmirror.ui.tutorial.TutorialActivity
import com.lorveto.mirror360.makeupmirror.ui.view.ViewImageFragment
import com.lorveto.mirror360.makeupmirror.ui.view.ViewVideoFragment
import com.lorveto.mirror360.makeupmirror.util.DataUtil
import com.lorveto.mirror360.makeupmirror.util.SharePreferenceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowVideoView
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreensTest {
    /**
     * Returns row views in adapter order. A position with no bound holder gives null, so callers
     * use !! only on rows expected to be laid out.
     */
    private fun MainActivity.rows(id: Int) = findViewById<RecyclerView>(id).let { list ->
        (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)?.itemView }
    }

    /**
     * Casts the banner container's first child to a TextView, so a banner with any other first
     * child fails with a ClassCastException.
     */
    private fun MainActivity.isAd(id: Int) = (findViewById<FrameLayout>(id).getChildAt(0) as TextView).text == "Ad"

    /**
     * Opens the drawer and clicks an item without letting the slide settle; the items are clicked
     * in place straight away.
     */
    private fun MainActivity.openDrawerItem(id: Int) {
        click(R.id.drawerButton)
        click(id)
    }

    private fun MainActivity.startedIntent() = shadowOf(this).nextStartedActivity

    @Test
    fun drawerOpensAndCloses() {
        val activity = launchMain()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer)
        // Robolectric draws no frames, so the drawer's slide is run here step by step.
        val settle = { repeat(30) { drawer.computeScroll(); idle(20) } }
        activity.click(R.id.drawerButton)
        settle()
        assertTrue(drawer.isDrawerOpen(Gravity.START))
        activity.click(R.id.drawerButton)
        settle()
        assertFalse(drawer.isDrawerOpen(Gravity.START))
    }

    @Test
    fun drawerItemsOpenTheStoreTheShareSheetAndTheGestureGuide() {
        val activity = launchMain()
        activity.openDrawerItem(R.id.rateApp)
        // Rate opens the market page of this package. More opens a market link, and Share opens a
        // chooser whose wrapped intent's text ends with the same details link. Gestures starts
        // TutorialActivity.
        assertEquals(Uri.parse("market://details?id=${activity.packageName}"), activity.startedIntent().data)
        activity.openDrawerItem(R.id.moreApp)
        assertEquals("market", activity.startedIntent().data!!.scheme)
        activity.openDrawerItem(R.id.shareApp)
        // The chooser carries the real share intent in EXTRA_INTENT, read here with the typed form
        // of getParcelableExtra.
        val share = activity.startedIntent().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=${activity.packageName}"))
        activity.openDrawerItem(R.id.gestures)
        assertEquals(TutorialActivity::class.java.name, activity.startedIntent().component!!.className)
    }

    @Test
    fun chosenFrameIsStoredAndShownByTheLightFrame() {
        val activity = launchMain()
        // On the home screen the banner holds an ad and tvAdsSupport is hidden. The frame screen
        // hides layoutBanner while the banner still holds its ad.
        assertTrue(activity.isAd(R.id.banner))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvAdsSupport).visibility)
        activity.openDrawerItem(R.id.frameCamera)
        assertTrue(activity.screen() is ChooseFrameFragment)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layoutBanner).visibility)
        assertTrue(activity.isAd(R.id.banner))

        val rows = activity.rows(R.id.rcyFrame)
        // With no frame stored, there are 13 frames and the first row carries the chosen marker.
        assertEquals(13, rows.size)
        assertEquals(View.VISIBLE, rows[0]!!.findViewById<View>(R.id.imgChoose).visibility)
        assertEquals(View.GONE, rows[3]!!.findViewById<View>(R.id.imgChoose).visibility)
        // Rows scrolled into view reuse the chosen row's view without its marker.
        val list = activity.findViewById<RecyclerView>(R.id.rcyFrame)
        // Twenty 100 px scrolls force row views to be reused, and after each scroll no row past
        // the first may show the marker. Scrolling 2000 px back up rebinds row 3 so it can be
        // clicked.
        repeat(20) {
            list.scrollBy(0, 100)
            assertTrue((1 until 13).all { list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<View>(R.id.imgChoose)?.visibility != View.VISIBLE })
        }
        list.scrollBy(0, -2000)
        activity.rows(R.id.rcyFrame)[3]!!.performClick()
        idle()

        // Choosing row 3 stores 3, leaves CHECK_INTER_SHOW false, and returns home with the banner
        // shown. The light frame then shows mirror_frame_6.
        assertEquals(3, SharePreferenceUtils.getFrame())
        assertFalse(MyApplication.CHECK_INTER_SHOW)
        assertTrue(activity.screen() is HomeFragment)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutBanner).visibility)
        activity.click(R.id.lightButton)
        assertEquals(R.drawable.mirror_frame_6, shadowOf(activity.findViewById<ImageView>(R.id.lightFrame1).drawable).createdFromResId)
    }

    /**
     * Writes a real 40×30 JPEG and a three-byte video into the app folder, then stores the photo
     * entry before the video entry. The gallery lists them as row 0 and row 1.
     */
    private fun saveFiles(): Pair<File, File> {
        val folder = File(Environment.getExternalStorageDirectory(), "Android/data/com.lorveto.mirror360.makeupmirror")
        val photo = File(folder, "photo.jpg").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        val video = File(folder, "video.mp4").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        DataUtil.saveData(PathModel(false, photo.path, ""))
        DataUtil.saveData(PathModel(true, video.path, ""))
        return photo to video
    }

    @Test
    fun galleryListsPhotosAndVideosAndTheImageViewerSharesAndDeletes() {
        val (photo, _) = saveFiles()
        val activity = launchMain()
        activity.openDrawerItem(R.id.gallery)
        assertTrue(activity.screen() is GalleryFragment)
        assertTrue(activity.isAd(R.id.banner))
        val rows = activity.rows(R.id.rcyGallery)
        // The photo row has a thumbnail and no video badge, and the video row shows the badge.
        assertEquals(View.GONE, rows[0]!!.findViewById<View>(R.id.imgVideo).visibility)
        assertNotNull(rows[0]!!.findViewById<ImageView>(R.id.imgThum).drawable)
        assertEquals(View.VISIBLE, rows[1]!!.findViewById<View>(R.id.imgVideo).visibility)

        rows[0]!!.performClick()
        idle()
        assertTrue(activity.screen() is ViewImageFragment)
        // An intrinsic width of 40 confirms that the viewer decoded the saved 40×30 photo.
        assertEquals(40, activity.findViewById<ImageView>(R.id.imgData).drawable.intrinsicWidth)
        activity.click(R.id.imgShare)
        assertEquals("${activity.packageName}.provider", activity.shared().authority)
        activity.click(R.id.imgBack)
        assertTrue(activity.screen() is GalleryFragment)

        // The rows are looked up again because the gallery rebuilt its views after coming back.
        activity.rows(R.id.rcyGallery)[0]!!.performClick()
        idle()
        activity.click(R.id.imgDelete)
        // Delete removes both the file and its entry, so only the video is left in data and in the
        // list.
        assertFalse(photo.exists())
        assertEquals(listOf(true), DataUtil.getData()!!.path.map { it.isVideo })
        assertEquals(1, activity.rows(R.id.rcyGallery).size)

        // Back from the gallery returns to the home screen.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(activity.screen() is HomeFragment)
    }

    @Test
    fun videoViewerPlaysPausesSeeksSharesAndDeletes() {
        val (_, video) = saveFiles()
        val activity = launchMain()
        activity.openDrawerItem(R.id.gallery)
        activity.rows(R.id.rcyGallery)[1]!!.performClick()
        idle()
        assertTrue(activity.screen() is ViewVideoFragment)
        // Robolectric's ShadowVideoView records the Uri set and the last play state. Opening the
        // viewer starts playback of the stored file's Uri.
        val player = shadowOf(activity.findViewById<VideoView>(R.id.videoData))
        assertEquals(Uri.fromFile(video).toString(), player.videoURIString)
        assertEquals(ShadowVideoView.START, player.currentVideoState)

        // imgPlay toggles between pause, which shows the play icon, and start.
        activity.click(R.id.imgPlay)
        assertEquals(ShadowVideoView.PAUSE, player.currentVideoState)
        assertEquals(R.drawable.ic_baseline_play_arrow_24,
            shadowOf(activity.findViewById<ImageView>(R.id.imgPlay).drawable).createdFromResId)
        activity.click(R.id.imgPlay)
        assertEquals(ShadowVideoView.START, player.currentVideoState)

        val seekBar = activity.findViewById<SeekBar>(R.id.seekBar)
        // max is set here so a progress of 400 is in range. Starting a touch first makes the
        // listener treat the change as the user's, and the player seeks to 400.
        seekBar.max = 1000
        shadowOf(seekBar).onSeekBarChangeListener.onStartTrackingTouch(seekBar)
        seekBar.progress = 400
        assertEquals(400, activity.findViewById<VideoView>(R.id.videoData).currentPosition)

        activity.click(R.id.imgShare)
        assertEquals("${activity.packageName}.provider", activity.shared().authority)
        // Delete removes the video file and its entry, leaving only the photo, and goes back to
        // the gallery.
        activity.click(R.id.imgDelete)
        assertFalse(video.exists())
        assertEquals(listOf(false), DataUtil.getData()!!.path.map { it.isVideo })
        assertTrue(activity.screen() is GalleryFragment)
    }
}
