/*
 * Holds one anchor record parsed by Gson and passes it between Android components as a Parcel. The
 * ten fields are written in constructor order, so createFromParcel can feed the reads straight
 * into the positional constructor.
 */
package com.ss.ugc.aweme.commerce

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel
import java.io.Serializable

open class Anchor(
    @SerializedName("id")
    var id: String? = null,

    @SerializedName("type")
    var type: Int = -1,

    @SerializedName("content")
    var content: String? = null,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("icon")
    var icon: UrlModel? = null,

    @SerializedName("source")
    var source: Int = 0,

    @SerializedName("open_url")
    var openUrl: String? = null,

    @SerializedName("mp_url")
    var mpUrl: String? = null,

    @SerializedName("web_url")
    var webUrl: String? = null,

    @SerializedName("tag")
    var tag: String? = null

) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(type)
        parcel.writeString(content)
        parcel.writeString(title)
        // The icon goes through Java serialization rather than as a Parcelable, so UrlModel has to
        // be Serializable; a null icon is read back as null through the nullable cast.
        parcel.writeSerializable(icon)
        parcel.writeInt(source)
        parcel.writeString(openUrl)
        parcel.writeString(mpUrl)
        parcel.writeString(webUrl)
        parcel.writeString(tag)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Anchor> {
        /**
         * Each read matches one write in writeToParcel by position, so adding or moving a field
         * means changing both methods and the constructor order together.
         */
        override fun createFromParcel(parcel: Parcel): Anchor {
            return Anchor(
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as UrlModel?,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Anchor?> {
            return arrayOfNulls(size)
        }
    }

}
