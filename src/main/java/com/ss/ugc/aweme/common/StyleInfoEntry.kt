/*
 * Holds text styling: fill and border colours as Long, an optional font id, font size, background
 * style and alignment. It is carried through Gson keys from @SerializedName and through Java
 * serialization. writeToParcel and StyleInfoEntryCreator.readFromParcel must keep the same field
 * order, because the creator feeds the reads straight into the six-argument constructor.
 */
package com.ss.ugc.aweme.common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class StyleInfoEntry : Parcelable, Serializable {

    /**
     * 文字颜色
     */
    @SerializedName("text_color")
    var textColor: Long = 0
    /**
     * 边框颜色
     */
    @SerializedName("text_border_color")
    var textBorderColor: Long = 0
    /**
     * 字体 id
     */
    @SerializedName("font_id")
    var fontId: String? = null
    /**
     * 字体大小
     */
    @SerializedName("font_size")
    var fontSize: Int = 0
    /**
     * 背景类型
     */
    @SerializedName("bg_style")
    var bgStyle: Int = 0
    /**
     * 对齐方式
     */
    @SerializedName("align_type")
    var alignType: Int = 0

    /**
     * Defaults fontSize to 28 and alignType to 1, while both colours and bgStyle stay 0 and fontId
     * stays null.
     */
    constructor() : super() {
        fontSize = 28
        alignType = 1
    }

    constructor(
            textColor: Long, textBorderColor: Long, fontId: String?,
            fontSize: Int, bgStyle: Int, alignType: Int) : super() {
        this.textColor = textColor
        this.textBorderColor = textBorderColor
        this.fontId = fontId
        this.fontSize = fontSize
        this.bgStyle = bgStyle
        this.alignType = alignType
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Colours are written as 64-bit longs, so a value above Int range such as 0xFF000000 keeps its
     * full value. A null fontId is written by writeString and comes back as null from readString.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(textColor)
        dest.writeLong(textBorderColor)
        dest.writeString(fontId)
        dest.writeInt(fontSize)
        dest.writeInt(bgStyle)
        dest.writeInt(alignType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StyleInfoEntry> = StyleInfoEntryCreator()
    }

    class StyleInfoEntryCreator : Parcelable.Creator<StyleInfoEntry> {
        override fun createFromParcel(parcel: Parcel): StyleInfoEntry {
            return readFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<StyleInfoEntry?> {
            return allocateArray(size)
        }

        /**
         * Reads two longs, one string and three ints in writeToParcel's order. The three ints
         * share a type, so swapping any two reads would not fail but would silently assign values
         * to the wrong fields.
         */
        fun readFromParcel(source: Parcel): StyleInfoEntry {
            return StyleInfoEntry(
                    source.readLong(),//textColor: Long
                    source.readLong(),//textBorderColor: Long
                    source.readString(),//fontId: String?
                    source.readInt(),//fontSize: Int
                    source.readInt(),//bgStyle: Int
                    source.readInt()//alignType: Int
            )
        }

        fun allocateArray(size: Int): Array<StyleInfoEntry?> {
            return arrayOfNulls(size)
        }
    }
}
