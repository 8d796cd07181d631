/*
 * Holds a reaction window's width, height, angle and type. Gson reads them from the react_ JSON
 * keys, and the object can also travel through Android Parcels or Java serialization. Missing
 * fields default to zero.
 */
package com.ss.android.ugc.aweme.shortvideo.reaction

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CopiedReactionWindowInfo(
    @SerializedName("react_width") val width: Int = 0,
    @SerializedName("react_height") val height: Int = 0,
    @SerializedName("react_angle") val angle: Float = 0f,
    @SerializedName("react_type") val type: Int = 0
) : Parcelable, Serializable {

    /**
     * Reads int, int, float, int, which must match the write order in writeToParcel, or values
     * land in the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeFloat(angle)
        parcel.writeInt(type)
    }

    /**
     * Zero means no file descriptors are held.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android finds it as the static CREATOR field when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<CopiedReactionWindowInfo> {
        override fun createFromParcel(parcel: Parcel): CopiedReactionWindowInfo {
            return CopiedReactionWindowInfo(parcel)
        }

        override fun newArray(size: Int): Array<CopiedReactionWindowInfo?> {
            return arrayOfNulls(size)
        }
    }

}
