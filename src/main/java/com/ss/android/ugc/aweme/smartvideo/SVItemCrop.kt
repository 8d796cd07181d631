/*
 * Holds a crop rectangle given by its upper-left and lower-right corners, which Gson can read
 * under the primary key names or the listed alternates, and which can also travel between Android
 * components as a Parcelable. The four floats are written and read strictly by position, so the
 * order in writeToParcel must match the argument order in createFromParcel.
 */
package com.ss.android.ugc.aweme.smartvideo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SVItemCrop(
    @SerializedName(value = "upperLeftX", alternate = ["LIZ", "b"])
    val upperLeftX: Float,
    @SerializedName(value = "upperLeftY", alternate = ["LIZIZ", "c"])
    val upperLeftY: Float,
    @SerializedName(value = "lowerRightX", alternate = ["LIZJ", "d"])
    val lowerRightX: Float,
    @SerializedName(value = "lowerRightY", alternate = ["LIZLLL", "e"])
    val lowerRightY: Float
) : Parcelable {

    /**
     * Writes upperLeftX, upperLeftY, lowerRightX and lowerRightY in that order, with no tag or
     * length.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(upperLeftX)
        parcel.writeFloat(upperLeftY)
        parcel.writeFloat(lowerRightX)
        parcel.writeFloat(lowerRightY)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SVItemCrop> {
        /**
         * The four reads fill the constructor positionally, so reordering the writes would
         * silently swap coordinates.
         */
        override fun createFromParcel(parcel: Parcel): SVItemCrop {
            return SVItemCrop(
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<SVItemCrop?> {
            return arrayOfNulls(size)
        }
    }
}
