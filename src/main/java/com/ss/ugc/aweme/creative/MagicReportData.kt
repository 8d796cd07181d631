/*
 * Holds three optional magic report strings under Gson names and moves them through an Android
 * Parcel, writing and reading them in the same fixed order.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class MagicReportData constructor(
        @SerializedName("magic_compid") var magicCompid: String? = null,
        @SerializedName("magic_source") var magicSource: String? = null,
        @SerializedName("magic_activityId") var magicActivityid: String? = null
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(magicCompid)
        writeString(magicSource)
        writeString(magicActivityid)
    }

    companion object {
        /**
         * A static CREATOR, which the framework finds by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MagicReportData> = MagicReportDataCreator()
    }

    class MagicReportDataCreator : Parcelable.Creator<MagicReportData> {
        /**
         * Reads the three strings in write order; swapping two reads would silently swap their
         * values, since all three are strings.
         */
        override fun createFromParcel(source: Parcel): MagicReportData = MagicReportData(
                source.readString(),
                source.readString(),
                source.readString()
        )

        override fun newArray(size: Int): Array<MagicReportData?> = arrayOfNulls(size)
    }
}
