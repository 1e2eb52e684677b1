/*
 * Describes one item by a video flag and two path strings, and moves it either as a Parcelable or
 * as JSON through Gson. The parcel layout is an int flag followed by path and then path_set, and
 * writeToParcel and CREATOR must keep that order.
 */
package com.lorveto.mirror360.makeupmirror.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

class PathModel(
    var isVideo: Boolean = false,
    var path: String = "",
    var path_set: String = ""
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PathModel> {
            override fun createFromParcel(parcel: Parcel): PathModel {
                // The flag comes back true for any nonzero int, and writeToParcel only writes 1 or
                // 0. Each string is asserted non-null, so a null read here throws.
                return PathModel(
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<PathModel?> {
                return arrayOfNulls(size)
            }
        }

        fun toPathModel(jsonData: String): PathModel {
            return Gson().fromJson(jsonData, PathModel::class.java)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isVideo) 1 else 0)
        parcel.writeString(path)
        parcel.writeString(path_set)
    }

    fun toJson(): String {
        return Gson().toJson(this)
    }
}
