/*
 * Holds transcoding output settings (an optional bitrate plus output width and height) for Gson,
 * Java serialization and Android Parcel. Parcel writing and reading use the same field order, with
 * a presence flag so that a null bitrate survives the round trip.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class TranscodingModel : Parcelable, Serializable {
    @SerializedName("bitrate")
    var bitrate: Double? = null

    @SerializedName("output_width")
    var outputWidth: Int = 0

    @SerializedName("output_height")
    var outputHeight: Int = 0

    constructor() {

    }

    constructor(
        bitrate: Double?,
        outputWidth: Int,
        outputHeight: Int,
    ) {
        this.bitrate = bitrate
        this.outputWidth = outputWidth
        this.outputHeight = outputHeight
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null bitrate writes only a 0 flag; a set one writes 1 and then the value, so 2.5
        // becomes 1, 2.5.
        bitrate?.also { it ->
            out.writeInt(1)
            out.writeDouble(it)
        } ?: out.writeInt(0)
        out.writeInt(outputWidth)
        out.writeInt(outputHeight)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TranscodingModel> = object : Parcelable.Creator<TranscodingModel> {
            override fun createFromParcel(source: Parcel): TranscodingModel {
                // Arguments are evaluated left to right, so the flag, the optional double, the
                // width and then the height are read in the order they were written.
                return TranscodingModel(if (source.readInt() != 0) source.readDouble() else null, source.readInt(), source.readInt())
            }

            override fun newArray(size: Int): Array<TranscodingModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
