package com.ss.android.ugc.aweme.smartvideo

import android.os.Parcel
import android.os.Parcelable

/**
 * The [SVTextItem] class represents a text item data and implements [Parcelable].
 *
 * @property startTime The start time of the text.
 * @property isMutable Whether the text is modifiable.
 * @property materialId The ID of the text item.
 * @property scale The scale of the text item.
 * @property endTime The end time of the text item.
 * @property text The actual text of the text item.
 */
class SVTextItem(
    private val startTime: Long = 0L,
    private val isMutable: Boolean = false,
    private val materialId: String = "",
    private val scale: Double = 0.0,
    private val endTime: Long = 0L,
    private val text: String = "",
) : Parcelable {

    /**
     * isMutable is written as a full Int, unlike the single byte SVMediaItem uses. Keep this order
     * in step with createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(startTime)
        parcel.writeInt(if (isMutable) 1 else 0)
        parcel.writeString(materialId)
        parcel.writeDouble(scale)
        parcel.writeLong(endTime)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SVTextItem> {
        /**
         * The !! reads depend on writeToParcel never writing a null string, which the non-null
         * properties ensure. A parcel from any other writer can throw here.
         */
        override fun createFromParcel(parcel: Parcel): SVTextItem {
            return SVTextItem(
                startTime = parcel.readLong(),
                isMutable = parcel.readInt() != 0,
                materialId = parcel.readString()!!,
                scale = parcel.readDouble(),
                endTime = parcel.readLong(),
                text = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SVTextItem?> {
            return arrayOfNulls(size)
        }
    }
}
