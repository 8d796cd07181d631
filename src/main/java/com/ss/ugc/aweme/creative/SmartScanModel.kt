/*
 * Wraps one is_smart_scan flag, which is stored in JSON and sent through a Parcel as a single int.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class SmartScanModel constructor(
    @SerializedName(value = "is_smart_scan") var isSmartScan: Boolean = false
) : Parcelable, Serializable {

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // True is written as 1 and false as 0. The reader turns any non-zero int back into true.
        parcel.writeInt(if (isSmartScan == true) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SmartScanModel> = SmartScanModelParcelCreator()
    }

    class SmartScanModelParcelCreator : Parcelable.Creator<SmartScanModel> {
        override fun createFromParcel(parcel: Parcel): SmartScanModel =
            SmartScanModel(parcel)

        override fun newArray(size: Int): Array<SmartScanModel?> = arrayOfNulls(size)

        fun SmartScanModel(parcel: Parcel): SmartScanModel {
            return SmartScanModel(
                parcel.readInt() != 0
            )
        }
    }
}
