/*
 * Holds a text sticker's text, colour, alignment, timing, position, rotation, scale, font and
 * background settings, mapped to JSON keys for Gson and passed between Android components as a
 * Parcelable. writeToParcel writes the fields in constructor order, and CREATOR reads them back in
 * that same order, so the two must change together.
 */
package com.ss.android.ugc.aweme.sticker.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TextStickerModel @JvmOverloads constructor(
        @SerializedName("text_str") var textStr: String? = null,
        @SerializedName("color") var color: Int = 0,
        @SerializedName("align") var align: Int = 0,
        @SerializedName("mStartTime") var startTime: Int = 0,
        @SerializedName("mEndTime") var endTime: Int = 0,
        var x: Float = 0f,
        var y: Float = 0f,
        @SerializedName("r") var rotation: Float = 0f,
        @SerializedName("s") var scale: Float = 1f,
        var fontSize: Int = 28,
        @SerializedName("font_size_dp") var fontSizeDp: Int = 0,
        var fontType: String? = null,
        @SerializedName("bg_mode") var bgMode: Int = 0,
        @SerializedName("max_width") var maxWidth: Int = -1
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<TextStickerModel> {
        override fun createFromParcel(parcel: Parcel): TextStickerModel {
            // A Parcel holds no field names, so this read order must match writeToParcel exactly;
            // swapping two float reads would silently put x into rotation.
            return TextStickerModel(parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<TextStickerModel?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null textStr or fontType is written and read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(textStr)
        parcel.writeInt(color)
        parcel.writeInt(align)
        parcel.writeInt(startTime)
        parcel.writeInt(endTime)
        parcel.writeFloat(x)
        parcel.writeFloat(y)
        parcel.writeFloat(rotation)
        parcel.writeFloat(scale)
        parcel.writeInt(fontSize)
        parcel.writeInt(fontSizeDp)
        parcel.writeString(fontType)
        parcel.writeInt(bgMode)
        parcel.writeInt(maxWidth)
    }
}
