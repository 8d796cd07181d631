/*
 * Holds one optional string that Gson maps to the JSON key global_data and that can be passed as
 * an Android Parcel or through Java serialization.
 */
package com.ss.ugc.aweme.global

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class GlobalModel(
        @SerializedName("global_data")
        var globalData: String? = null
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(globalData)
    }

    companion object CREATOR : Parcelable.Creator<GlobalModel> {
        /**
         * Reads the single string back from the one slot writeToParcel filled.
         */
        override fun createFromParcel(parcel: Parcel): GlobalModel = GlobalModel(parcel.readString())
        override fun newArray(size: Int): Array<GlobalModel?> = arrayOfNulls(size)
    }
}
