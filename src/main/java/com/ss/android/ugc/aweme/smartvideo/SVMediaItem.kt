/*
 * Describes one media clip: its material ID, start times, flags, size, duration, source and crop.
 * Gson reads it under primary or alternate key names, except gamePlayAlgorithm, which has only its
 * primary name. As a Parcelable, writeToParcel writes every field in constructor order. The Parcel
 * constructor reads them back in that same order, and CREATOR delegates to it. Any field added or
 * moved has to change in both places in the same position.
 */
package com.ss.android.ugc.aweme.smartvideo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SVMediaItem constructor(
    @SerializedName(value = "materialId", alternate = ["LIZ", "b"])
    val materialId: String,
    @SerializedName(value = "targetStartTime", alternate = ["LIZIZ", "c"])
    val targetStartTime: Long,
    @SerializedName(value = "isMutable", alternate = ["LIZJ", "d"])
    val isMutable: Boolean,
    @SerializedName(value = "alignMode", alternate = ["LIZLLL", "e"])
    val alignMode: String = "",
    @SerializedName(value = "isSubVideo", alternate = ["LJ", "f"])
    val isSubVideo: Boolean,
    @SerializedName(value = "isReverse", alternate = ["LJFF", "g"])
    val isReverse: Boolean,
    @SerializedName(value = "cartoonType", alternate = ["LJI", "h"])
    val cartoonType: Int,
    @SerializedName(value = "width", alternate = ["LJII", "i"])
    val width: Int,
    @SerializedName(value = "height", alternate = ["LJIIIIZZ", "j"])
    val height: Int,
    @SerializedName(value = "duration", alternate = ["LJIIIZ", "k"])
    val duration: Long,
    @SerializedName(value = "source", alternate = ["LJIIJ", "l"])
    var source: String? = "",
    @SerializedName(value = "sourceStartTime", alternate = ["LJIIJJI", "m"])
    val sourceStartTime: Long,
    @SerializedName(value = "cropScale", alternate = ["LJIIL", "n"])
    val cropScale: Float,

    @SerializedName(value = "crop", alternate = ["LJIILIIL", "o"])
    val crop: SVItemCrop,

    @SerializedName(value = "type", alternate = ["LJIILJJIL", "p"])
    val type: String = "",

    @SerializedName(value = "mediaSrcPath", alternate = ["LJIILL", "q"])
    val mediaSrcPath: String = "",

    @SerializedName(value = "gamePlayAlgorithm")
    val gamePlayAlgorithm: String? = ""
) : Parcelable {
    // Null strings read back as empty through orEmpty, so a null gamePlayAlgorithm returns as "".
    // Only source keeps a null. A missing crop falls back to SVItemCrop(0f, 0f, 1f, 1f), and this
    // class's class loader is used to find the nested type.
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readLong(),
        parcel.readByte() != 0.toByte(),
        parcel.readString().orEmpty(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readFloat(),
        parcel.readParcelable<SVItemCrop>(SVMediaItem::class.java.classLoader) ?: SVItemCrop(0f, 0f, 1f, 1f),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(materialId)
        parcel.writeLong(targetStartTime)
        // Each Boolean takes one byte, 1 or 0, and the reader treats any nonzero byte as true.
        parcel.writeByte(if (isMutable) 1 else 0)
        parcel.writeString(alignMode)
        parcel.writeByte(if (isSubVideo) 1 else 0)
        parcel.writeByte(if (isReverse) 1 else 0)
        parcel.writeInt(cartoonType)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeLong(duration)
        // Source may be null, and writeString records that null so the reader gets it back.
        parcel.writeString(source)
        parcel.writeLong(sourceStartTime)
        parcel.writeFloat(cropScale)
        // The nested crop is written with its class name followed by its own four floats, and the
        // caller's flags are passed on to it.
        parcel.writeParcelable(crop, flags)
        parcel.writeString(type)
        parcel.writeString(mediaSrcPath)
        parcel.writeString(gamePlayAlgorithm)
    }

    // Returns 0 because no field holds a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // Companion is named CREATOR, so Android finds the required static field when unparceling.
    companion object CREATOR : Parcelable.Creator<SVMediaItem> {
        override fun createFromParcel(parcel: Parcel): SVMediaItem {
            return SVMediaItem(parcel)
        }

        /**
         * Creates an array of the requested size with every slot null, for the platform to fill.
         */
        override fun newArray(size: Int): Array<SVMediaItem?> {
            return arrayOfNulls(size)
        }
    }

}
