/*
 * Carries record-time data, two optional strings and two string lists, through Gson, Java
 * serialization or an Android parcel. writeToParcel stores the two strings and then the two lists,
 * and the creator reads them back in that order to build a new instance, so the two steps must
 * stay aligned.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class RecordSecurityData(
        @SerializedName("extract_type")
        var extractType: String? = null,

        @SerializedName("sticker_face")
        var stickerFace: String? = null,

        @SerializedName("multi_stickers")
        var multiStickers: List<String> = ArrayList(),

        @SerializedName("extract_frames")
        var extractFrames: List<String> = ArrayList()
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.extractType)
        parcel.writeString(this.stickerFace)
        // writeStringList stores the list size followed by each string, which
        // createStringArrayList reads back as a new ArrayList.
        parcel.writeStringList(this.multiStickers)
        parcel.writeStringList(this.extractFrames)
    }

    class RecordSecurityDataCreator : Parcelable.Creator<RecordSecurityData> {
        override fun newArray(size: Int): Array<RecordSecurityData?> {
            return arrayOfNulls(size)
        }

        /**
         * createStringArrayList can return null when a null list was written; such a list is
         * read back as an empty list. An empty list round-trips as empty.
         */
        override fun createFromParcel(parcel: Parcel): RecordSecurityData {
            return RecordSecurityData(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList() ?: ArrayList(),
                    parcel.createStringArrayList() ?: ArrayList()
            )
        }
    }

    /**
     * JvmField publishes CREATOR as the static field Android reads when unparcelling.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecordSecurityData> = RecordSecurityDataCreator()
    }
}
