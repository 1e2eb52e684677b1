/*
 * Checks that PathModel and DataModel come back unchanged from their JSON form and from an Android
 * Parcel. Models are compared as Triples of isVideo, path and path_set, so the checks hold
 * whatever equality the classes define themselves. Robolectric supplies a working Parcel.
 */
package com.lorveto.mirror360.makeupmirror.model

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModelTest {
    private val photo = PathModel(false, "/a/photo.jpg", "")
    private val video = PathModel(true, "/a/video.mp4", "set")

    /**
     * A Triple compares by value, so two models with the same three fields match even when they
     * are different objects.
     */
    private fun PathModel.fields() = Triple(isVideo, path, path_set)

    @Test
    fun modelsSurviveJson() {
        assertEquals(video.fields(), PathModel.toPathModel(video.toJson()).fields())
        // The round trip of a DataModel must keep both entries in order: the photo first, then the
        // video.
        val data = DataModel.toDataModel(DataModel(arrayListOf(photo, video)).toJson())!!
        assertEquals(listOf(photo.fields(), video.fields()), data.path.map { it.fields() })
        // Nothing stored reads as no data.
        assertNull(DataModel.toDataModel(""))
    }

    @Test
    fun modelsSurviveAParcel() {
        // Three objects are written back to back into one parcel, so each CREATOR must read
        // exactly the bytes its own writeToParcel wrote. If the empty list read too much or too
        // little, the final PathModel read would fail.
        val parcel = Parcel.obtain()
        DataModel(arrayListOf(photo, video)).writeToParcel(parcel, 0)
        DataModel(arrayListOf()).writeToParcel(parcel, 0)
        video.writeToParcel(parcel, 0)
        // Rewinding to position 0 is needed before reading; without it the reads would start past
        // the written data.
        parcel.setDataPosition(0)
        assertEquals(listOf(photo.fields(), video.fields()), DataModel.CREATOR.createFromParcel(parcel).path.map { it.fields() })
        assertEquals(0, DataModel.CREATOR.createFromParcel(parcel).path.size)
        assertEquals(video.fields(), PathModel.CREATOR.createFromParcel(parcel).fields())
        parcel.recycle()
    }
}
