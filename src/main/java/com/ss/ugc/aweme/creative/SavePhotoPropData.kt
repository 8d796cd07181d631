/*
 * Carries a list of saved photo entries, a toast text and a watermark path under Gson names. It
 * parcels them as a string list followed by two nullable strings, which the creator reads back in
 * the same order.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class SavePhotoPropData(
    @SerializedName("save_photos")
    var savePhotos: List<String> = ArrayList(),

    @SerializedName("toast_text")
    var toastText: String? = null,

    @SerializedName("water_mark_path")
    var waterMarkPath: String? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(this.savePhotos)
        dest.writeString(this.toastText)
        dest.writeString(this.waterMarkPath)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SavePhotoPropData> = SavePhotoPropDataCreator()
    }

    class SavePhotoPropDataCreator : Parcelable.Creator<SavePhotoPropData> {
        override fun createFromParcel(source: Parcel): SavePhotoPropData {
            // createStringArrayList returns null only for a list that was written as null, and the
            // !! turns that case into a NullPointerException instead of storing a null savePhotos.
            return SavePhotoPropData(source.createStringArrayList()!!, source.readString(), source.readString())
        }

        override fun newArray(size: Int): Array<SavePhotoPropData?> {
            return arrayOfNulls(size)
        }
    }
}
