/*
 * Carries the id, font and colour strings of a cover text, mapped to JSON by Gson and flattened
 * into an Android Parcel as three strings in a fixed order.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class CoverTextAttrInfo(
    @SerializedName("cover_text_id")
    var coverTextId: String = "",
    @SerializedName("cover_text_font")
    var coverTextFont: String = "",
    @SerializedName("cover_text_color")
    var coverTextColor: String = ""
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order written here (id, font, colour) is the order createFromParcel reads back. Any new
     * field must be added at the same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.coverTextId)
        parcel.writeString(this.coverTextFont)
        parcel.writeString(this.coverTextColor)
    }

    companion object CREATOR : Parcelable.Creator<CoverTextAttrInfo> {
        /**
         * The non-null assertions hold because all three fields are non-null Strings, so
         * writeToParcel never writes a null string.
         */
        override fun createFromParcel(parcel: Parcel): CoverTextAttrInfo {
            return CoverTextAttrInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CoverTextAttrInfo?> {
            return arrayOfNulls(size)
        }
    }
}
