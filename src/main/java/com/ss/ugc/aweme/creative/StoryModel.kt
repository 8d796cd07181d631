/*
 * Holds a list of texts and an optional usePaint flag, mapped to JSON keys and written to a Parcel
 * in field order, which the creator's reader follows.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class StoryModel constructor(
    @SerializedName(value = "texts") var texts: List<String> = arrayListOf<String>(),
    @SerializedName(value = "usePaint") var usepaint: Boolean? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(texts)
        // a non-null flag is written as a presence marker followed by its value
        usepaint?.apply { parcel.writeInt(1) }
        // A null flag writes only this 0. False writes 1 then 0, and true writes 1 then 1. The
        // reader returns null on a zero marker without reading further, so the flag keeps its
        // three states.
        parcel.writeInt(if (usepaint == true) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryModel> = StoryModelParcelCreator()
    }

    class StoryModelParcelCreator : Parcelable.Creator<StoryModel> {
        override fun createFromParcel(parcel: Parcel): StoryModel =
            StoryModel(parcel)

        override fun newArray(size: Int): Array<StoryModel?> = arrayOfNulls(size)

        fun StoryModel(parcel: Parcel): StoryModel {
            return StoryModel(
                parcel.createStringArrayList(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 }
            )
        }
    }
}
