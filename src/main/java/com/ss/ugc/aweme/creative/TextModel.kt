/*
 * Holds one timed text item (its string, start and end times, layer and a list of TextExtraStruct
 * entries) in a form that Gson, Java serialization and Android Parcel can all carry. For Gson, the
 * SerializedName keys set the JSON field names. writeToParcel and CREATOR.createFromParcel must
 * agree on the field order: text, start time, end time, layer, then a count followed by that many
 * parcelable entries. If either side changes, the other must change too.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.model.TextExtraStruct
import java.io.Serializable

open class TextModel : Parcelable, Serializable {
    @SerializedName("text")
    var text: String = ""

    @SerializedName("start_time")
    var startTime: Int = 0

    @SerializedName("end_time")
    var endTime: Int = 0

    @SerializedName("layer")
    var layer: Int = 0

    @SerializedName("text_extra")
    var textExtra: MutableList<TextExtraStruct> = mutableListOf()

    constructor() {

    }

    constructor(
        text: String,
        startTime: Int,
        endTime: Int,
        layer: Int,
        textExtra: MutableList<TextExtraStruct>,
    ) {
        this.text = text
        this.startTime = startTime
        this.endTime = endTime
        this.layer = layer
        this.textExtra = textExtra
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        out.writeInt(startTime)
        out.writeInt(endTime)
        out.writeInt(layer)
        // The count tells createFromParcel how many entries follow; a list of 3 writes 3, then
        // three parcelables.
        out.writeInt(textExtra.size)
        for (point : TextExtraStruct in textExtra) {
            out.writeParcelable(point, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextModel> = object : Parcelable.Creator<TextModel> {
            override fun createFromParcel(source: Parcel): TextModel {
                // The non-null assertion throws if the parcel holds a null string at this
                // position.
                val text = source.readString()!!
                val startTime = source.readInt()
                val endTime = source.readInt()
                val layer = source.readInt()
                val textExtraSize = source.readInt()
                // Elements are taken as read, null entries included
                val textExtra = ArrayList<TextExtraStruct?>(textExtraSize)
                var it = textExtraSize
                // Counts down from the written size, so a size of 0 reads no entries and leaves an
                // empty list.
                while (it != 0) {
                    // TextModel's class loader is passed so the parcel can find the class of each
                    // stored entry.
                    textExtra.add(source.readParcelable(TextModel::class.java.classLoader))
                    --it
                }
                @Suppress("UNCHECKED_CAST")
                return TextModel(text, startTime, endTime, layer, textExtra as MutableList<TextExtraStruct>)
            }

            override fun newArray(size: Int): Array<TextModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
