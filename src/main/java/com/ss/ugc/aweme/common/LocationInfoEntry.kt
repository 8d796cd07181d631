/*
 * Holds the rotation, scale, x/y offset, coordinate-mode flag, canvas ratio, axis flag and padding
 * of a placed item. It carries them across Android Parcels, Java serialization and Gson JSON under
 * the @SerializedName keys. writeToParcel emits the eight fields in a fixed order, and
 * LocationInfoEntryCreator.readFromParcel reads them back in that same order into the full
 * constructor, so both lists must change together.
 */
package com.ss.ugc.aweme.common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class LocationInfoEntry : Parcelable, Serializable {

    /**
     * 旋转角度
     */
    @SerializedName("rotation")
    var rotation: Double = 0.toDouble()
    /**
     * 缩放比例
     */
    @SerializedName("scale")
    var scale: Double = 0.toDouble()
    /**
     * x 坐标
     */
    @SerializedName("transformX")
    var transformx: Double = 0.toDouble()
    /**
     * y 坐标
     */
    @SerializedName("transformY")
    var transformy: Double = 0.toDouble()
    /**
     * 是否是相对坐标
     */
    @SerializedName("is_ration_coord")
    var isRationCoord: Boolean = false
    /**
     * 画布比例
     */
    @SerializedName("canvas_ratio")
    var canvasRatio: Double = 0.toDouble()

    @SerializedName("isLeftAxis")
    var isleftaxis: Boolean = false

    @SerializedName("maxTBPadding")
    var maxtbpadding: Float = 0.toFloat()

    /**
     * Starts scale at 1.0 rather than the field's 0.0 and maxtbpadding at -1f. Every other field
     * keeps its zero or false initializer.
     */
    constructor() : super() {
        scale = 1.0
        maxtbpadding = -1f
    }

    constructor(rotation: Double, scale: Double, transformx: Double, transformy: Double, isRationCoord: Boolean, canvasRatio: Double, isleftaxis: Boolean, maxtbpadding: Float) : super() {
        this.rotation = rotation
        this.scale = scale
        this.transformx = transformx
        this.transformy = transformy
        this.isRationCoord = isRationCoord
        this.canvasRatio = canvasRatio
        this.isleftaxis = isleftaxis
        this.maxtbpadding = maxtbpadding
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The layout is four doubles, an int for isRationCoord, a double, an int for isleftaxis, then
     * a float. Booleans go out as 1 or 0, so true is written as 1 and reads back as true because 1
     * != 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(rotation)
        dest.writeDouble(scale)
        dest.writeDouble(transformx)
        dest.writeDouble(transformy)
        dest.writeInt((if (isRationCoord) 1 else 0))
        dest.writeDouble(canvasRatio)
        dest.writeInt((if (isleftaxis) 1 else 0))
        dest.writeFloat(maxtbpadding)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationInfoEntry> = LocationInfoEntryCreator()
    }

    class LocationInfoEntryCreator : Parcelable.Creator<LocationInfoEntry> {
        override fun createFromParcel(parcel: Parcel): LocationInfoEntry {
            return readFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<LocationInfoEntry?> {
            return allocateArray(size)
        }

        /**
         * Arguments are evaluated left to right, so each read consumes the next value written by
         * writeToParcel. Reading a double where an int was written would shift every later field.
         */
        fun readFromParcel(source: Parcel): LocationInfoEntry {
            return LocationInfoEntry(
                    source.readDouble(),// rotation: Double
                    source.readDouble(),// scale: Double
                    source.readDouble(),//transformx: Double
                    source.readDouble(),// transformy: Double
                    source.readInt() != 0, //isRationCoord: Boolean
                    source.readDouble(), //canvasRatio: Double
                    source.readInt() != 0, //isleftaxis: Boolean
                    source.readFloat() // maxtbpadding: Float
            )
        }

        fun allocateArray(size: Int): Array<LocationInfoEntry?> {
            return arrayOfNulls(size)
        }
    }
}
