/*
 * Runs DataUtil under Robolectric with native graphics, so bitmaps hold real pixels that getPixel
 * reads back. The tests save and delete PathModel entries by index and read them back through
 * stored(). They flip a bitmap and rotate the result while following one red pixel. They also
 * check where getPathFileVideo puts a video and how it names it.
 */
package com.lorveto.mirror360.makeupmirror.util

import android.graphics.Bitmap
import android.graphics.Color
import com.lorveto.mirror360.makeupmirror.model.PathModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DataUtilTest {
    /**
     * Gives null when getData has nothing stored, else the saved paths in list order.
     */
    private fun stored() = DataUtil.getData()?.path?.map { it.path }

    @Test
    fun galleryListGrowsAndShrinksByIndex() {
        assertNull(DataUtil.getData())
        // Deleting index 0 with nothing stored must not throw, and stored() must still be null
        // afterwards.
        DataUtil.deleteData(0)
        assertNull(stored())
        listOf("a", "b", "c").forEach { DataUtil.saveData(PathModel(false, it, "")) }
        DataUtil.deleteData(1)
        assertEquals(listOf("a", "c"), stored())
        // Index 2 is past the end of the two-item list, so nothing changes.
        DataUtil.deleteData(2)
        assertEquals(listOf("a", "c"), stored())
    }

    @Test
    fun flipMirrorsAndRationTurnsUpright() {
        val source = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)
        source.setPixel(0, 0, Color.RED)
        val flipped = DataUtil.flipImage(source)
        assertEquals(640 to 480, flipped.width to flipped.height)
        // A horizontal flip maps x to width - 1 - x, so x 0 becomes 639 on the same row.
        assertEquals(Color.RED, flipped.getPixel(639, 0))
        val turned = DataUtil.rotate(flipped)
        assertEquals(480 to 640, turned.width to turned.height)
        // Clockwise: the top right corner goes to the bottom right.
        assertEquals(Color.RED, turned.getPixel(479, 639))
    }

    @Test
    fun videoFilesAreNamedByTheirTime() {
        val context = RuntimeEnvironment.getApplication()
        val file = File(DataUtil.getPathFileVideo(context))
        assertEquals("Android/data/${context.packageName}", file.parentFile!!.relativeTo(android.os.Environment.getExternalStorageDirectory()).path)
        // Four digits, then five underscore-led two-digit groups, then .mp4; the name doubles as
        // the failure message.
        assertTrue(file.name, file.name.matches(Regex("""\d{4}(_\d\d){5}\.mp4""")))
    }
}
