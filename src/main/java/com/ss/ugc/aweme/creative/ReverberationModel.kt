/*
 * Holds one reverberation entry's ids, path, index and uuid under the Gson names given in the
 * annotations, and moves it across a Parcel in a fixed order. writeToParcel writes four strings
 * around one int, and the creator reads them back in that same order into the constructor.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class ReverberationModel(
    @SerializedName("id") var id: String? = null,
    @SerializedName("res_id") var resId: String? = null,
    @SerializedName("path") var path: String? = null,
    @SerializedName("index") var index: Int = 0,
    @SerializedName("uuid") var uuid: String? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.resId)
        dest.writeString(this.path)
        // The int sits between path and uuid, and createFromParcel passes its fourth read,
        // readInt, to index, so the write and read sequences must change together.
        dest.writeInt(this.index)
        dest.writeString(this.uuid)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReverberationModel> = ReverberationModelCreator()
    }

    class ReverberationModelCreator : Parcelable.Creator<ReverberationModel> {
        override fun createFromParcel(source: Parcel): ReverberationModel {
            return ReverberationModel(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<ReverberationModel?> {
            return arrayOfNulls(size)
        }
    }
}
