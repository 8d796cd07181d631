/*
 * Carries three optional values for a lite recording flow and moves them through Android Parcels
 * or Java serialization, writing and reading the fields in one fixed order.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class DyLiteParams(

    @SerializedName("is_theme_record")
    var isThemeRecord: Boolean? = null,

    @SerializedName("theme_name")
    var themeName: String? = null,

    @SerializedName("lite_red_packet_tab_type")
    var liteRedPacketTabType: Int? = null
) : Parcelable, Serializable {

    /**
     * The write order must match createFromParcel: flag and value for isThemeRecord, then
     * themeName, then flag and value for liteRedPacketTabType. For example, null, "a", 3 writes 0,
     * "a", 1, 3.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        isThemeRecord?.let {
            parcel.writeInt(1)
            parcel.writeInt(if(it) 1 else 0)
        } ?: parcel.writeInt(0)
        // writeString takes null itself, so the name needs no flag.
        parcel.writeString(themeName)
        liteRedPacketTabType?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Android looks up this static field by the name CREATOR to rebuild instances.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DyLiteParams> = object : Parcelable.Creator<DyLiteParams> {
            override fun createFromParcel(parcel: Parcel): DyLiteParams {
                // each nullable value is preceded by a presence flag
                return DyLiteParams(
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null
                )
            }

            override fun newArray(size: Int): Array<DyLiteParams?> {
                return arrayOfNulls(size)
            }
        }
    }
}
