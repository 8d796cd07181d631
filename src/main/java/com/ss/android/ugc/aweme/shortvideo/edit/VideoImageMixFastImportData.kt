/*
 * Carries a cover path and a cover start position under the mix_media_cover_* JSON keys and can
 * also travel through a Parcel. writeToParcel writes the string and then the int, and the nested
 * Creator reads them back in that order as constructor arguments. Both paths first call
 * PatchProxy.proxy with their own changeQuickRedirect and use its result when isSupported.
 */
package com.ss.android.ugc.aweme.shortvideo.edit

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VideoImageMixFastImportData(
    @SerializedName("mix_media_cover_path")
    var coverPath: String?,
    @SerializedName("mix_media_cover_start_position")
    var coverStartPosition: Int
) : Parcelable, Serializable {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val CREATOR: Parcelable.Creator<VideoImageMixFastImportData> = VideoImageMixFastImportDataCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(parcel, Integer.valueOf(flags)), this, changeQuickRedirect, false, 36435).isSupported) {
            return
        }
        // A null coverPath is written as a null string and read back as null.
        parcel.writeString(this.coverPath)
        parcel.writeInt(this.coverStartPosition)
    }

    class VideoImageMixFastImportDataCreator : Parcelable.Creator<VideoImageMixFastImportData> {

        /**
         * Separate from the outer class's redirect, so each is set on its own.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun createFromParcel(parcel: Parcel): VideoImageMixFastImportData {
            return fromParcel(parcel)
        }

        fun fromParcel(parcel: Parcel): VideoImageMixFastImportData {
            val proxy = PatchProxy.proxy(arrayOf<Any?>(parcel), this, changeQuickRedirect, false, 36434)
            // Kotlin evaluates arguments left to right, so readString runs before readInt,
            // matching the write order.
            return if (proxy.isSupported) proxy.result as VideoImageMixFastImportData else VideoImageMixFastImportData(parcel.readString(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<VideoImageMixFastImportData?> {
            return createArray(size)
        }

        fun createArray(size: Int): Array<VideoImageMixFastImportData?> {
            return arrayOfNulls(size)
        }
    }

}
