/*
 * Carries prop details for a fragment: recommendation id, grade key, tab order, impression
 * position, source and an auto-use flag. Gson maps these properties through the serialized names,
 * and the class can also be parceled or Java-serialized. Nullable Ints are framed with a presence
 * flag. createFromParcel reads everything inline as constructor arguments.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * With all defaults, both Ints are null and isAutoUseProp is false.
 */
open class FragmentPropInfo(
        @SerializedName("rec_id")
        var recId: String? = null,
        @SerializedName("grade_key")
        var gradeKey: String? = null,
        @SerializedName("prop_tab_order")
        var propTabOrder: Int? = null,
        @SerializedName("prop_impr_position")
        var propImprPosition: Int? = null,
        // 道具来源
        @SerializedName("prop_source")
        var propSource: String? = null,
        // 是否自动使用 默认false
        @SerializedName("is_auto_use_prop")
        var isAutoUseProp: Boolean = false
) : Parcelable, Serializable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(recId)
        parcel.writeString(gradeKey)
        // A tab order of 3 writes 1 then 3, and null writes only 0.
        propTabOrder?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        propImprPosition?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(propSource)
        parcel.writeInt(if (isAutoUseProp) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<FragmentPropInfo> {
        override fun createFromParcel(parcel: Parcel): FragmentPropInfo {
            // Kotlin evaluates arguments left to right, so these inline reads follow the write
            // order; reordering them would misread the parcel.
            return FragmentPropInfo(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<FragmentPropInfo?> {
            return arrayOfNulls(size)
        }
    }
}
