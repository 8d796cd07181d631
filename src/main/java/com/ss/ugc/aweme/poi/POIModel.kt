/*
 * Holds point-of-interest data (source and selected ids and names, rating, activity, tag,
 * coordinates, address and related strings) under Gson JSON keys, and moves it between Android
 * components as a Parcel or through Java serialization. writeToParcel writes the fields in one
 * fixed order, and PoiModelCreator reads them back in that same order, so both lists must change
 * together. Each nullable Long or Double travels as an int presence flag, followed by the value
 * only when it is present.
 */
package com.ss.ugc.aweme.poi

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The class is open, so subclasses inherit this field layout and parcel format. Every parameter
 * has a default, so the class can be built with no arguments.
 */
open class POIModel (

    @SerializedName("source_poi_id")
    var sourcePoiId: String? = null,

    @SerializedName("source_poi_name")
    var sourcePoiName: String? = null,

    @SerializedName("select_poi_id")
    var selectPoiId: String? = null,

    @SerializedName("select_poi_name")
    var selectPoiName: String? = null,

    @SerializedName("poi_rating_id")
    var poiRatingId: String? = null,

    @SerializedName("poi_rating_desc")
    var poiRatingDesc: String? = null,

    @SerializedName("activity_id")
    var activityId: Long? = null,

    @SerializedName("activity_title")
    var activityTitle: String? = null,

    @SerializedName("poi_tag")
    var poiTag: String? = null,

    @SerializedName("poi_indirect")
    var poiIndirect: String? = null,

    @SerializedName("poi_latitude")
    var poiLatitude: Double? = null,

    @SerializedName("poi_longitude")
    var poiLongitude: Double? = null,

    @SerializedName("save_location")
    var saveLocation: String? = null,

    @SerializedName("poi_data")
    var poiData: String? = null,

    @SerializedName("poi_id")
    var poiId: String? = null,

    @SerializedName("poi_backend_type")
    var poiBackendType: String? = null,

    @SerializedName("poi_address")
    var poiAddress: String? = null,

    @SerializedName("poi_cps_info")
    var poiCpsInfo: String? = null,

    @SerializedName("poi_tab_id")
    var poiTabId: Long = 0

    ): Parcelable, java.io.Serializable {

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(sourcePoiId)
        writeString(sourcePoiName)
        writeString(selectPoiId)
        writeString(selectPoiName)
        writeString(poiRatingId)
        writeString(poiRatingDesc)
        // For example, activityId = 42 writes 1 and then 42L, while null writes only 0, and the
        // reader skips readLong when it sees 0.
        if (activityId != null) {
            writeInt(1)
            writeLong(activityId!!)
        }else{
            writeInt(0)
        }
        writeString(activityTitle)
        writeString(poiTag)
        writeString(poiIndirect)
        // Latitude and longitude each get their own flag, so one can be null while the other is
        // set.
        if (poiLatitude != null) {
            writeInt(1)
            writeDouble(poiLatitude!!)
        }else{
            writeInt(0)
        }
        if (poiLongitude != null) {
            writeInt(1)
            writeDouble(poiLongitude!!)
        }else{
            writeInt(0)
        }
        writeString(saveLocation)
        writeString(poiData)
        writeString(poiId)
        writeString(poiBackendType)
        writeString(poiAddress)
        writeString(poiCpsInfo)
        // poiTabId is non-nullable and defaults to 0, so it is written without a flag and must
        // stay the last value read in createFromParcel.
        writeLong(poiTabId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<POIModel> = PoiModelCreator()
    }

    class PoiModelCreator : Parcelable.Creator<POIModel> {
        /**
         * The arguments are named, but Kotlin evaluates them in the written order, so each read
         * consumes the parcel in the same sequence that writeToParcel used.
         */
        override fun createFromParcel(source: Parcel): POIModel {
            return POIModel(
                sourcePoiId = source.readString(),
                sourcePoiName = source.readString(),
                selectPoiId = source.readString(),
                selectPoiName = source.readString(),
                poiRatingId = source.readString(),
                poiRatingDesc = source.readString(),
                activityId = if (source.readInt() != 0) source.readLong() else null,
                activityTitle = source.readString(),
                poiTag = source.readString(),
                poiIndirect = source.readString(),
                poiLatitude = if (source.readInt() != 0) source.readDouble() else null,
                poiLongitude = if (source.readInt() != 0) source.readDouble() else null,
                saveLocation = source.readString(),
                poiData = source.readString(),
                poiId = source.readString(),
                poiBackendType = source.readString(),
                poiAddress = source.readString(),
                poiCpsInfo = source.readString(),
                poiTabId = source.readLong()
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, for the framework to use when
         * reading POIModel arrays.
         */
        override fun newArray(size: Int): Array<POIModel?> {
            return arrayOfNulls(size)
        }
    }
}
