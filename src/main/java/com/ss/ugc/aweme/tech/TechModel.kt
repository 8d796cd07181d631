/*
 * Carries one nullable string, mapped by Gson to the key tech_data, and passes it through an
 * Android Parcel: writeToParcel writes only that string and CREATOR reads it back to rebuild the
 * object.
 */
package com.ss.ugc.aweme.tech

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class TechModel : Parcelable, Serializable {

    @SerializedName("tech_data")
    var techData: String? = null

    @JvmOverloads
    constructor(techData: String? = null) {

        this.techData = techData
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(techData)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TechModel> = object : Parcelable.Creator<TechModel> {
            override fun createFromParcel(parcel: Parcel): TechModel? {
                // Reads the single string that writeToParcel wrote; any field added later must be
                // written and read in the same order.
                return TechModel(parcel.readString())
            }

            override fun newArray(size: Int): Array<TechModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
