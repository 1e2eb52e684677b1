/*
 * Carries a list of PathModel entries, either as a Parcelable or as JSON through Gson (toJson and
 * toDataModel). The parcel layout is the entry count followed by each entry's own fields, so
 * writeToParcel and CREATOR must change together.
 */
package com.lorveto.mirror360.makeupmirror.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

class DataModel(
    var path: ArrayList<PathModel>,
): Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DataModel> {
            override fun createFromParcel(parcel: Parcel): DataModel {
                // Reads the count that writeToParcel writes first, then reads exactly that many
                // entries in order with PathModel's creator; for example, a count of 2 reads two
                // PathModels.
                val size = parcel.readInt()
                val path = ArrayList<PathModel>(size)
                for (i in 0 until size) {
                    path.add(PathModel.CREATOR.createFromParcel(parcel))
                }
                return DataModel(path)
            }

            override fun newArray(size: Int): Array<DataModel?> {
                return arrayOfNulls(size)
            }
        }

        fun toDataModel(jsonData: String): DataModel? {
            return Gson().fromJson(jsonData, DataModel::class.java)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(path.size)
        for (pathModel in path) {
            pathModel.writeToParcel(parcel, flags)
        }
    }

    fun toJson(): String {
        return Gson().toJson(this)
    }
}
