/*
 * Carries one nullable string, mapped by Gson to the key ug_data, and passes it through an Android
 * Parcel: writeToParcel writes only that string and CREATOR reads it back to rebuild the object.
 */
package com.ss.ugc.aweme.ug

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class UgModel : Parcelable, Serializable {

    @SerializedName("ug_data")
    var ugData: String? = null

    @JvmOverloads
    constructor(ugData: String? = null) {

        this.ugData = ugData
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ugData)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UgModel> = object : Parcelable.Creator<UgModel> {
            override fun createFromParcel(parcel: Parcel): UgModel? {
                // Reads the single string that writeToParcel wrote, so write and read order stay
                // paired.
                return UgModel(parcel.readString())
            }

            override fun newArray(size: Int): Array<UgModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
