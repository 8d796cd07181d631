/*
 * Wraps one is_text_mode flag for JSON and for a Parcel, where it travels as a single int.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class TextModeModel constructor(
    @SerializedName(value = "is_text_mode") var isTextMode: Boolean = false
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // True is written as 1 and false as 0. The reader maps any non-zero int back to true.
        parcel.writeInt(if (isTextMode == true) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextModeModel> = TextModeModelParcelCreator()
    }

    class TextModeModelParcelCreator : Parcelable.Creator<TextModeModel> {
        override fun createFromParcel(parcel: Parcel): TextModeModel =
            TextModeModel(parcel)

        override fun newArray(size: Int): Array<TextModeModel?> = arrayOfNulls(size)

        /**
         * Reads exactly one int, the same amount that writeToParcel writes.
         */
        fun TextModeModel(parcel: Parcel): TextModeModel {
            return TextModeModel(
                parcel.readInt() != 0
            )
        }
    }
}
