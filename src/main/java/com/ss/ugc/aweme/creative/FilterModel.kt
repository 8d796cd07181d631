/*
 * Keeps the filter chosen in the editor and copies it through Parcels or Java serialization. The
 * filter is made of an id, a lighting flag, an intensity, a local path, a numeric filter value, a
 * resource id and a label. The two nullable primitives get a presence flag before their value,
 * while the strings and the plain Int go out as they are. The reader follows the same order.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class FilterModel(

    @SerializedName("edit_filter_id")
    var editFilterId: String? = null,

    @SerializedName("edited_with_lighting_filter")
    var editedWithLightingFilter: Boolean? = null,

    @SerializedName("filter_intensity")
    var filterIntensity: Float? = null,

    @SerializedName("filter_local_path")
    var filterLocalPath: String? = null,

    @SerializedName("filter")
    var filter: Int = 0,

    @SerializedName("selected_filter_res_id")
    var selectedFilterResId: String? = null,

    @SerializedName("edit_filter_label")
    var editFilterLabel: String? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(editFilterId)
        // After the flag, the Boolean is stored as an Int, 1 or 0.
        editedWithLightingFilter?.let {
            parcel.writeInt(1)
            parcel.writeInt(if(it) 1 else 0)
        } ?: parcel.writeInt(0)
        // Example: lighting flag null and intensity 0.8 write 0, then 1 and 0.8f. Reading takes
        // the 0 as null without a second read, then reads 1 and the float.
        filterIntensity?.let {
            parcel.writeInt(1)
            parcel.writeFloat(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(filterLocalPath)
        // filter is non-null, so it needs no flag.
        parcel.writeInt(filter)
        parcel.writeString(selectedFilterResId)
        parcel.writeString(editFilterLabel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterModel> = object : Parcelable.Creator<FilterModel> {
            override fun createFromParcel(parcel: Parcel): FilterModel {
                // each nullable value is preceded by a presence flag
                return FilterModel(
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    if (parcel.readInt() != 0) parcel.readFloat() else null,
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<FilterModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
