/*
 * Drives the mirror's home screen inside MainActivity under Robolectric, with native graphics so
 * bitmaps hold real pixels. It covers the capture button waiting for the camera permission, a
 * photo shown mirrored and upright, saving and sharing, 360 video recording with its countdown and
 * stop, the light frame, drag gestures for light, exposure and zoom, and back presses. Some tests
 * set the system properties camera.frame or camera.video to a file before launching, and the After
 * hook clears both so a later test does not see them. HomeFragment's private cameraX and pathVideo
 * fields are read by reflection from the current screen.
 */
package com.lorveto.mirror360.makeupmirror.ui.home

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.camera.core.Camera
import com.lorveto.mirror360.makeupmirror.R
import com.lorveto.mirror360.makeupmirror.click
import com.lorveto.mirror360.makeupmirror.idle
import com.lorveto.mirror360.makeupmirror.launchMain
import com.lorveto.mirror360.makeupmirror.screen
import com.lorveto.mirror360.makeupmirror.shared
import com.lorveto.mirror360.makeupmirror.ui.main.MainActivity
import com.lorveto.mirror360.makeupmirror.util.DataUtil
import com.lorveto.mirror360.makeupmirror.util.SharePreferenceUtils
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeFragmentTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @After
    fun forgetFrames() {
        System.clearProperty("camera.frame")
        System.clearProperty("camera.video")
    }

    private fun MainActivity.view(id: Int): View = findViewById(id)
    /**
     * Gives the resource id the ImageView's drawable was created from, taken from Robolectric's
     * shadow. It throws a ClassCastException if the view is not an ImageView.
     */
    private fun MainActivity.icon(id: Int) = shadowOf((view(id) as ImageView).drawable).createdFromResId
    /**
     * Reflection opens the private cameraX field so tests can check exposure and zoom on the
     * Camera itself rather than only on the screen.
     */
    private fun MainActivity.camera() =
        HomeFragment::class.java.getDeclaredField("cameraX").apply { isAccessible = true }.get(screen()) as Camera

    /**
     * The first point is sent as ACTION_DOWN and each later point as ACTION_MOVE, all straight to
     * previewView. No ACTION_UP is sent, so the gesture stays open until release(), and a second
     * drag() begins with a fresh DOWN.
     */
    private fun MainActivity.drag(vararg points: Pair<Float, Float>) {
        val preview = view(R.id.previewView)
        points.forEachIndexed { i, (x, y) ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
    }

    /**
     * Ends the open gesture on previewView; the tests then check that the overlay bars hide.
     */
    private fun MainActivity.release() =
        view(R.id.previewView).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))

    /** A landscape frame, red on the left half and blue on the right. */
    private fun frameFile(): File {
        // The frame is 64×48, so it is wider than tall. Columns 0–31 are red and 32–63 blue, and
        // PNG at quality 100 keeps those colours exact on disk.
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
        for (x in 0 until 64) for (y in 0 until 48) bitmap.setPixel(x, y, if (x < 32) Color.RED else Color.BLUE)
        return tmp.newFile("frame.png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    /**
     * Returns the bitmap in imgCapture of the fragment tagged "ViewerFragment". The !! fails the
     * test when no viewer is open.
     */
    private fun MainActivity.viewerImage() =
        ((supportFragmentManager.findFragmentByTag("ViewerFragment")!!.requireView()
            .findViewById<ImageView>(R.id.imgCapture)).drawable as BitmapDrawable).bitmap

    /**
     * Uses thresholds rather than exact equality, so a pixel whose colour shifts slightly after
     * scaling still counts as red.
     */
    private fun isRed(color: Int) = Color.red(color) > 200 && Color.blue(color) < 60

    @Test
    fun captureButtonWaitsForTheCameraPermission() {
        // The camera permission is not granted here, so the button starts disabled at alpha 0.4
        // and the activity must already have asked for CAMERA.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val activity = controller.get()
        assertFalse(activity.view(R.id.btnCamera).isEnabled)
        assertEquals(0.4f, activity.view(R.id.btnCamera).alpha)
        assertTrue(Manifest.permission.CAMERA in shadowOf(activity).lastRequestedPermission.requestedPermissions)

        // Granting alone is not observed by the screen. The pause/stop/start/resume cycle makes it
        // check again, and only then is the button enabled.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        controller.pause().stop().start().resume()
        assertTrue(activity.view(R.id.btnCamera).isEnabled)
    }

    @Test
    fun photoIsShownMirroredAndUprightAndTheRotateButtonTurnsIt() {
        System.setProperty("camera.frame", frameFile().path)
        val activity = launchMain()
        activity.click(R.id.btnCamera)

        // The 64×48 frame comes back 48 wide and 64 tall. Mirroring moves red to columns 32–63,
        // and turning upright puts those columns at rows 32–63. So (24,56) is red and (24,8) is
        // blue.
        val photo = activity.viewerImage()
        assertEquals(48, photo.width)
        assertEquals(64, photo.height)
        // Mirrored, the red half is on the right; turned upright, the right side is at the bottom.
        assertTrue(isRed(photo.getPixel(24, 56)))
        assertFalse(isRed(photo.getPixel(24, 8)))
        // While a photo is shown, the save button is visible, the capture icon becomes the stop
        // icon, and the 360 button is hidden.
        assertEquals(View.VISIBLE, activity.view(R.id.saveButton).visibility)
        assertEquals(R.drawable.ic_freeze_stop, activity.icon(R.id.btnCamera))
        assertEquals(View.INVISIBLE, activity.view(R.id.mode360Button).visibility)

        // imgFlit turns the photo a quarter turn, so its width goes back from 48 to 64.
        activity.click(R.id.imgFlit)
        assertEquals(64, activity.viewerImage().width)

        // A second press of the capture button dismisses the photo and restores the freeze icon
        // and the 360 button.
        activity.click(R.id.btnCamera)
        assertEquals(View.GONE, activity.view(R.id.showVideo).visibility)
        assertEquals(View.GONE, activity.view(R.id.saveButton).visibility)
        assertEquals(R.drawable.ic_freeze, activity.icon(R.id.btnCamera))
        assertEquals(View.VISIBLE, activity.view(R.id.mode360Button).visibility)
        // Each photo hands its image back to the camera, so later captures still come.
        repeat(2) { activity.click(R.id.btnCamera); activity.click(R.id.btnCamera) }
        // This is the fourth capture in the test; the stop icon shows it still arrived.
        activity.click(R.id.btnCamera)
        assertEquals(R.drawable.ic_freeze_stop, activity.icon(R.id.btnCamera))
    }

    @Test
    fun recreatingTheActivityOverAPhotoKeepsTheMirrorWorking() {
        // The permission is granted on the application before building, so the very first setup
        // already has the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        controller.get().click(R.id.btnCamera)
        // Recreating while the photo is shown is the case under test: the new activity must still
        // capture. The height of 640 comes from the frame delivered when no camera.frame property
        // is set.
        controller.recreate()
        idle()
        controller.get().click(R.id.btnCamera)
        assertEquals(640, controller.get().viewerImage().height)
    }

    @Test
    fun savedPhotoIsAJpegInTheAppFolderAndAGalleryEntry() {
        val activity = launchMain()
        activity.click(R.id.btnCamera)
        activity.click(R.id.saveButton)

        // single() fails unless exactly one entry was stored. The file must sit directly in
        // Android/data/<package> under external storage and begin with the JPEG start marker FF
        // D8.
        val entry = DataUtil.getData()!!.path.single()
        assertFalse(entry.isVideo)
        val file = File(entry.path)
        assertEquals(File(Environment.getExternalStorageDirectory(), "Android/data/${activity.packageName}"), file.parentFile)
        assertArrayEquals(byteArrayOf(0xFF.toByte(), 0xD8.toByte()), file.readBytes().copyOf(2))
        assertEquals(activity.getString(R.string.save_successfully), ShadowToast.getTextOfLatestToast())
        // After the save, the viewer closes.
        assertEquals(View.GONE, activity.view(R.id.showVideo).visibility)
    }

    @Test
    fun sharedPhotoGoesToTheMediaStoreAndAChooser() {
        val activity = launchMain()
        activity.click(R.id.btnCamera)
        activity.click(R.id.shareButton)

        // A photo is shared as a content Uri rather than a file path.
        assertEquals("content", activity.shared().scheme)
    }

    /**
     * Turning on 360 mode swaps the capture icon to record, and pressing capture then starts
     * recording, as the indicator shows. The caller must have granted RECORD_AUDIO; without it the
     * mode does not turn on, as audioPermissionIsAskedBeforeThe360Mode shows.
     */
    private fun startRecording(activity: MainActivity) {
        activity.click(R.id.mode360Button)
        assertEquals(R.drawable.ic_record, activity.icon(R.id.btnCamera))
        assertEquals(R.drawable.ic_360_mode_on, activity.icon(R.id.mode360Button))
        activity.click(R.id.btnCamera)
        assertEquals(View.VISIBLE, activity.view(R.id.recordingIndicator).visibility)
    }

    /**
     * Reads the private pathVideo field, where the screen keeps the recorded file's path.
     */
    private fun recordedFile(activity: MainActivity) =
        File(HomeFragment::class.java.getDeclaredField("pathVideo").apply { isAccessible = true }.get(activity.screen()) as String)

    @Test
    fun videoRecordsWithItsCountdownStopsOnTheButtonAndIsSavedAndShared() {
        // A three-byte clip is used as the recording source, so the recorded file can be compared
        // byte for byte.
        val source = tmp.newFile("clip.mp4").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        System.setProperty("camera.video", source.path)
        val activity = launchMain(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        startRecording(activity)
        // Real time is slept and then the looper is run; after 1.5 s the countdown's progress is
        // 1.
        Thread.sleep(1500)
        idle()
        assertEquals(1, (activity.view(R.id.presCountDown) as ProgressBar).progress)

        // Pressing capture while recording stops it early, hides the indicator and countdown, and
        // shows the video viewer.
        activity.click(R.id.btnCamera)
        assertEquals(View.GONE, activity.view(R.id.recordingIndicator).visibility)
        assertEquals(View.GONE, activity.view(R.id.presCountDown).visibility)
        assertEquals(View.VISIBLE, activity.view(R.id.showVideo).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.videoViewer).visibility)
        val file = recordedFile(activity)
        assertArrayEquals(byteArrayOf(1, 2, 3), file.readBytes())

        activity.click(R.id.shareButton)
        // A video is shared through the app's own "<package>.provider" authority.
        assertEquals("${activity.packageName}.provider", activity.shared().authority)

        // Saving registers the recorded file's own path as a video entry and brings back the
        // record icon.
        activity.click(R.id.saveButton)
        val entry = DataUtil.getData()!!.path.single()
        assertTrue(entry.isVideo)
        assertEquals(file.path, entry.path)
        assertEquals(R.drawable.ic_record, activity.icon(R.id.btnCamera))
    }

    @Test
    fun recordingStopsItselfAfterSixSecondsAndDismissDeletesIt() {
        val activity = launchMain(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        startRecording(activity)
        // Back during a recording does not leave the screen; it only shows the "recording" toast.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(activity.getString(R.string.recording), ShadowToast.getTextOfLatestToast())
        // 6.8 s gives a margin past the six-second limit before the queued work is run.
        Thread.sleep(6800)
        idle()
        assertEquals(View.GONE, activity.view(R.id.recordingIndicator).visibility)
        assertEquals(View.VISIBLE, activity.view(R.id.saveButton).visibility)
        val file = recordedFile(activity)
        assertTrue(file.exists())

        // Pressing capture while the finished video is shown dismisses it and deletes the file,
        // leaving 360 mode armed.
        activity.click(R.id.btnCamera)
        assertFalse(file.exists())
        assertEquals(View.GONE, activity.view(R.id.showVideo).visibility)
        assertEquals(R.drawable.ic_record, activity.icon(R.id.btnCamera))
    }

    @Test
    fun recreatingTheActivityWhileRecordingLeavesNoTickToCrashOn() {
        // Uncaught errors from any thread are collected instead of ending the run. The previous
        // handler is put back in finally so later tests keep the normal behaviour.
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, error -> crashes.add(error) }
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            idle()
            startRecording(controller.get())
            // The activity is recreated mid-recording. After 1.5 s any tick the old screen left
            // queued would have run, so the list must stay empty.
            controller.recreate()
            Thread.sleep(1500)
            idle()
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun audioPermissionIsAskedBeforeThe360Mode() {
        val activity = launchMain()
        // Without RECORD_AUDIO, the 360 button only asks for it and the capture icon stays on
        // freeze.
        activity.click(R.id.mode360Button)
        assertTrue(Manifest.permission.RECORD_AUDIO in shadowOf(activity).lastRequestedPermission.requestedPermissions)
        assertEquals(R.drawable.ic_freeze, activity.icon(R.id.btnCamera))
    }

    @Test
    fun lightButtonShowsTheChosenFrame() {
        // Frame index 2 is stored before launch. It shows as mirror_frame_5 with its
        // white-background partner; in ScreensTest index 3 gives mirror_frame_6.
        SharePreferenceUtils.setFrame(2)
        val activity = launchMain()
        val frame = activity.view(R.id.lightFrame)
        assertEquals(View.GONE, frame.visibility)
        activity.click(R.id.lightButton)
        assertEquals(View.VISIBLE, frame.visibility)
        assertEquals(R.drawable.ic_light_on, activity.icon(R.id.lightButton))
        assertEquals(R.drawable.mirror_frame_5, activity.icon(R.id.lightFrame1))
        assertEquals(R.drawable.mirror_frame_5_white_bg, activity.icon(R.id.lightFrame2))
        activity.click(R.id.lightButton)
        assertEquals(View.GONE, frame.visibility)
    }

    @Test
    fun horizontalDragSetsTheLightAndExposure() {
        val activity = launchMain()
        // A 40 px move to the left, from x 100 to 60, stores light 40 and sets exposure index −2.
        // The top and bottom light bars show the same value.
        activity.drag(100f to 100f, 60f to 100f)
        assertEquals(40, SharePreferenceUtils.getLight())
        assertEquals(-2, activity.camera().cameraInfo.exposureState.exposureCompensationIndex)
        assertEquals(View.VISIBLE, activity.view(R.id.prgesvuotlightTop).visibility)
        assertEquals(40, (activity.view(R.id.prgesvuotlightBottom) as ProgressBar).progress)
        // The drag stays a light drag: moving up now changes no zoom.
        activity.drag(100f to 100f, 92f to 100f, 92f to 10f)
        assertEquals(0, SharePreferenceUtils.getZoom())
        activity.release()
        assertEquals(View.GONE, activity.view(R.id.prgesvuotlightTop).visibility)

        // A 1000 px move to the right saturates at light 100 and exposure index 12. The same move
        // to the left reaches index −12, so the index is bounded at both ends.
        activity.drag(0f to 0f, 1000f to 0f)
        assertEquals(100, SharePreferenceUtils.getLight())
        assertEquals(12, activity.camera().cameraInfo.exposureState.exposureCompensationIndex)
        activity.release()
        activity.drag(1000f to 0f, 0f to 0f)
        assertEquals(-12, activity.camera().cameraInfo.exposureState.exposureCompensationIndex)
    }

    @Test
    fun verticalDragSetsTheZoomInStepsOfSixPixels() {
        val activity = launchMain()
        // A move of 60 px up at six pixels per step gives zoom 10, and the camera's linear zoom is
        // 10/100 = 0.1.
        activity.drag(100f to 100f, 100f to 40f)
        assertEquals(10, SharePreferenceUtils.getZoom())
        assertEquals(0.1f, activity.camera().cameraControl.linearZoom)
        assertEquals(10, (activity.view(R.id.prgesvuotzoomLeft) as ProgressBar).progress)
        assertEquals(View.VISIBLE, activity.view(R.id.prgesvuotzoomRight).visibility)
        // Under a step nothing is stored, and the anchor stays so small moves add up.
        activity.drag(100f to 100f, 100f to 95f)
        assertEquals(10, SharePreferenceUtils.getZoom())
        // The steps add up as 5 px, then 12 px from the kept anchor at y 100. Twelve pixels is two
        // steps, so zoom goes from 10 to 12.
        activity.drag(100f to 100f, 100f to 95f, 100f to 88f)
        assertEquals(12, SharePreferenceUtils.getZoom())
        // A horizontal move shorter than a step decides nothing.
        activity.release()
        // A 3 px sideways move is below a step, so light keeps its starting value of 50.
        activity.drag(100f to 100f, 97f to 100f)
        assertEquals(50, SharePreferenceUtils.getLight())
    }

    @Test
    fun backTwiceWithinASecondExits() {
        val activity = launchMain()
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(activity.getString(R.string.click_back), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        idle(1100)
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backDismissesAPhoto() {
        val activity = launchMain()
        activity.click(R.id.btnCamera)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.GONE, activity.view(R.id.showVideo).visibility)
        assertFalse(activity.isFinishing)
        assertEquals(View.VISIBLE, activity.view(R.id.drawerButton).visibility)
    }
}
