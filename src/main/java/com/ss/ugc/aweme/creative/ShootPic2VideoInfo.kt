/*
 * Holds a prop id and two string lists, stored as JSON under the snake_case keys given by the
 * annotations and passed between Android components as a Parcel. writeToParcel writes the three
 * fields in declaration order, and the creator reads them back in that same order. A Parcel
 * carries no field names, so a field added or moved here must be changed the same way on both
 * sides.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class ShootPic2VideoInfo constructor(
    @SerializedName(value = "prop_id") var propId: String? = null,
    @SerializedName(value = "sticker_text") var stickerText: List<String> = arrayListOf<String>(),
    @SerializedName(value = "ar_text") var arText: List<String> = arrayListOf<String>()
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    /**
     * The order is the wire format: propId first, then stickerText, then arText.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(propId)
        parcel.writeStringList(stickerText)
        parcel.writeStringList(arText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShootPic2VideoInfo> = ShootPic2VideoInfoParcelCreator()
    }

    class ShootPic2VideoInfoParcelCreator : Parcelable.Creator<ShootPic2VideoInfo> {

        override fun createFromParcel(parcel: Parcel): ShootPic2VideoInfo =
            ShootPic2VideoInfo(parcel)

        override fun newArray(size: Int): Array<ShootPic2VideoInfo?> = arrayOfNulls(size)

        fun ShootPic2VideoInfo(parcel: Parcel): ShootPic2VideoInfo {
            return ShootPic2VideoInfo(
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList())
        }
    }
}
