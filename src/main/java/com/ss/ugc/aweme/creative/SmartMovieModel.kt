/*
 * Holds smart-movie state: a draft path, a nullable mode flag and a list of chosen media, mapped
 * to JSON keys and flattened to a Parcel. writeToParcel and the creator's reader must walk the
 * fields in the same order, because a Parcel holds no field names.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.mediachoose.helper.MediaModel
import java.io.Serializable

open class SmartMovieModel constructor(
    @SerializedName(value = "nle_draft_path") var nleDraftPath: String? = null,
    @SerializedName(value = "is_smart_movie_mode") var isSmartMovieMode: Boolean? = null,
    @SerializedName(value = "sm_selected_media") var smSelectedMedia: List<MediaModel> = arrayListOf<MediaModel>()
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nleDraftPath)
        // a non-null flag is written as a presence marker followed by its value
        isSmartMovieMode?.apply { parcel.writeInt(1) }
        // A null flag writes only this single 0. False writes 1 then 0, and true writes 1 then 1.
        // The reader treats a zero first int as null and reads no second int, so all three states
        // survive the round trip.
        parcel.writeInt(if (isSmartMovieMode == true) 1 else 0)

        val smSelectedMediaSize = (smSelectedMedia).size
        // The count goes first so the reader knows how many parcelables to read before the end of
        // this object.
        parcel.writeInt(smSelectedMediaSize)
        smSelectedMedia.forEach { parcel.writeParcelable(it, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SmartMovieModel> = SmartMovieModelParcelCreator()
    }

    class SmartMovieModelParcelCreator : Parcelable.Creator<SmartMovieModel> {
        override fun createFromParcel(parcel: Parcel): SmartMovieModel =
            SmartMovieModel(parcel)

        override fun newArray(size: Int): Array<SmartMovieModel?> = arrayOfNulls(size)

        fun SmartMovieModel(parcel: Parcel): SmartMovieModel {
            return SmartMovieModel(
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                parcel.readInt().let { size ->
                    ArrayList<MediaModel>(size).also {
                        for (i in 0 until size) {
                            it += parcel.readParcelable<MediaModel>(SmartMovieModel::class.java.classLoader)
                        }
                    }
                }
            )
        }
    }
}
