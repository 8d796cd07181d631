/*
 * Describes a text placed on a cover: its content lines, an optional effect, attribute, style and
 * location objects, and an image path. It goes to and from JSON via Gson and through an Android
 * Parcel, where writeToParcel and createFromParcel must list the fields in the same order.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.ss.ugc.aweme.common.LocationInfoEntry
import com.ss.ugc.aweme.common.StyleInfoEntry

import java.io.Serializable

open class CoverTextInfo(
        @SerializedName("is_effect_text")
        var isEffectText: Boolean = false,
        @SerializedName("content")
        var content: List<String> = ArrayList(),
        @SerializedName("effect_id")
        var effectId: String? = null,
        @SerializedName("is_cover_text")
        var isCoverText: Int = 0,
        @SerializedName("cover_text_attr")
        var coverTextAttr: CoverTextAttrInfo? = null,
        @SerializedName("style_info")
        var styleInfo: StyleInfoEntry? = null,
        @SerializedName("location_info")
        var locationInfo: LocationInfoEntry? = null,
        @SerializedName("text_image_path")
        var textImagePath: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel has no boolean write here, so the flag is stored as 1 or 0 and read back as true
        // for any non-zero int.
        parcel.writeInt(if (isEffectText) 1 else 0)
        // The list is never null, so createStringArrayList gets a real list back and its non-null
        // assertion holds.
        parcel.writeStringList(content)
        parcel.writeString(effectId)
        parcel.writeInt(isCoverText)
        // writeParcelable stores the object's class name before its data, or a null marker, so the
        // nested types must be Parcelable. A null field is read back as null.
        parcel.writeParcelable(coverTextAttr, flags)
        parcel.writeParcelable(styleInfo, flags)
        parcel.writeParcelable(locationInfo, flags)
        parcel.writeString(textImagePath)
    }

    companion object CREATOR : Parcelable.Creator<CoverTextInfo> {
        override fun createFromParcel(parcel: Parcel): CoverTextInfo {
            // Arguments follow the constructor's parameter order, which matches the write order
            // above. The class loader of CoverTextInfo is used to find the nested Parcelable
            // classes.
            val result = CoverTextInfo(
                    parcel.readInt() != 0,
                    parcel.createStringArrayList()!!,
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readParcelable(CoverTextInfo::class.java.classLoader),
                    parcel.readParcelable(CoverTextInfo::class.java.classLoader),
                    parcel.readParcelable(CoverTextInfo::class.java.classLoader),
                    parcel.readString()
            )
            return result
        }

        override fun newArray(size: Int): Array<CoverTextInfo?> {
            return arrayOfNulls(size)
        }
    }
}
