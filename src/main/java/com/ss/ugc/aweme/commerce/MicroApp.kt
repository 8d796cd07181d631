/*
 * Pairs a micro app id with its MicroAppModel for Gson mapping and Parcel transport, writing the
 * id as a string and the model through Java serialization.
 */
package com.ss.ugc.aweme.commerce

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.shortvideo.edit.MicroAppModel
import java.io.Serializable

open class MicroApp(

    @SerializedName("micro_app_id")
    var microAppId: String? = null,

    @SerializedName("micro_app_model")
    var microAppModel: MicroAppModel? = null

) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(microAppId)
        parcel.writeSerializable(microAppModel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MicroApp> {
        override fun createFromParcel(parcel: Parcel): MicroApp {
            // Reads in the same order as writeToParcel; a null model written by writeSerializable
            // comes back as null through the nullable cast.
            return MicroApp(parcel.readString(), parcel.readSerializable() as MicroAppModel?)
        }

        override fun newArray(size: Int): Array<MicroApp?> {
            return arrayOfNulls(size)
        }
    }
}
