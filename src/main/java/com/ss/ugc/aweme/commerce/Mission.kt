/*
 * Holds a mission record that Gson fills from the JSON keys on its fields, and that can also
 * travel through an Android Parcel or Java serialization. writeToParcel writes the three strings
 * and then the three flags. MissionCreator reads them back in that same order and hands them to
 * the full constructor, so the two methods must be changed together. Each flag becomes 1 or 0 in
 * the parcel, and any nonzero int reads back as true.
 */
package com.ss.ugc.aweme.commerce

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class Mission : Parcelable, Serializable {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("is_assign")
    var isAssign = false

    @SerializedName("exclude_custom_sticker_entrance")
    var excludeCustomStickerEntrance = false

    /**
     * Unlike the other two flags, this one defaults to true, so it stays true when the no-argument
     * constructor is used and nothing assigns it.
     */
    @SerializedName("mission_editable")
    var missionEditable = true

    constructor(
        id: String?,
        type: String?,
        name: String?,
        isAssign: Boolean,
        excludeCustomStickerEntrance: Boolean,
        missionEditable: Boolean
    ) {
        this.id = id
        this.type = type
        this.name = name
        this.isAssign = isAssign
        this.excludeCustomStickerEntrance = excludeCustomStickerEntrance
        this.missionEditable = missionEditable
    }

    /**
     * Leaves every field at its declared default.
     */
    constructor() {}

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.id)
        parcel.writeString(this.type)
        parcel.writeString(this.name)
        parcel.writeInt(if (this.isAssign) 1 else 0)
        parcel.writeInt(if (this.excludeCustomStickerEntrance) 1 else 0)
        parcel.writeInt(if (this.missionEditable) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Mission> = MissionCreator()
    }

    class MissionCreator : Parcelable.Creator<Mission> {

        override fun createFromParcel(parcel: Parcel): Mission {
            // Kotlin evaluates arguments left to right, so the reads follow the write order: id,
            // type, name, isAssign, excludeCustomStickerEntrance, missionEditable.
            return Mission(parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Mission?> {
            return arrayOfNulls<Mission?>(size)
        }
    }
}
