/*
 * Holds four optional numeric settings for a music clip and carries them two ways. Gson maps them
 * to snake_case JSON keys, and Android's Parcel framework flattens them through writeToParcel and
 * rebuilds them through the nested creator, which must read fields in the order they were written.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is a nullable Double defaulting to null, so an instance built with no arguments
 * has all four values unset.
 */
open class MusicClipData(
    @field:SerializedName("duration")
    var duration: Double? = null,
    @field:SerializedName("repeat_count")
    var repeatCount: Double? = null,
    @field:SerializedName("start")
    var start: Double? = null,
    @field:SerializedName("attach")
    var attach: Double? = null) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable value is written as a presence flag followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (duration != null) {
            parcel.writeInt(1)
            parcel.writeDouble(duration!!)
        } else {
            parcel.writeInt(0)
        }
        if (repeatCount != null) {
            parcel.writeInt(1)
            parcel.writeDouble(repeatCount!!)
        } else {
            parcel.writeInt(0)
        }
        if (start != null) {
            parcel.writeInt(1)
            parcel.writeDouble(start!!)
        } else {
            parcel.writeInt(0)
        }
        if (attach != null) {
            parcel.writeInt(1)
            parcel.writeDouble(attach!!)
        } else {
            parcel.writeInt(0)
        }
    }


    class MusicClipCreator : Parcelable.Creator<MusicClipData> {
        override fun createFromParcel(parcel: Parcel): MusicClipData {
            // Reads four flag/value pairs in constructor order (duration, repeatCount, start,
            // attach), matching writeToParcel. A zero flag yields null and skips readDouble. For
            // example, duration null with repeatCount 2.0 writes 0, 1, 2.0: the first readInt gets
            // 0, and the second gets 1 followed by 2.0.
            return MusicClipData(if (parcel.readInt() != 0) parcel.readDouble()
            else
                null, if (parcel.readInt() != 0) parcel.readDouble()
            else
                null, if (parcel.readInt() != 0) parcel.readDouble()
            else
                null, if (parcel.readInt() != 0) parcel.readDouble()
            else
                null)
        }

        override fun newArray(size: Int): Array<MusicClipData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MusicClipData> = MusicClipCreator()
    }
}
