/*
 * Carries nearby and circle publishing settings that Gson maps from JSON keys, and that can travel
 * through an Android Parcel or Java serialization. writeToParcel and
 * NearbyModelCreator.createFromParcel share one positional layout. Each nullable Boolean or Int is
 * preceded by a presence int, where 0 means null and 1 means a value follows. The map is written
 * as a count followed by key and value string pairs, and strings are written directly. Adding,
 * removing or reordering a field in only one of the two methods shifts every later read.
 */
package com.ss.ugc.aweme.commerce

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class NearbyModel : Parcelable, Serializable {
    @SerializedName(value = "nearby_publish_input_guide")
    var nearbyPublishInputGuide: String? = null

    @SerializedName(value = "distributed_in_nearby_feed")
    var distributedInNearbyFeed: Boolean? = null

    @SerializedName(value = "default_circle_id")
    var defaultCircleId: String? = null

    @SerializedName(value = "douyin_circle_id")
    var douyinCircleId: String? = null

    @SerializedName(value = "douyin_circle_name")
    var douyinCircleName: String? = null

    @SerializedName(value = "sync_to_nearby_feed")
    var syncToNearbyFeed: Boolean? = null

    /**
     * Unlike the other Booleans here, this one is non-null and defaults to false, so it needs no
     * presence marker in the parcel.
     */
    @SerializedName(value = "is_TC_21_video_landing_nearby")
    var isTc21VideoLandingNearby = false

    @SerializedName(value = "douyin_nearby_publish_mode")
    var douyinNearbyPublishMode: Int? = null

    @SerializedName(value = "douyin_circle_publish_type")
    var douyinCirclePublishType: Int? = null

    /**
     * Starts as an empty mutable map but is typed as a read-only Map.
     */
    @SerializedName(value = "douyin_circle_moc_params")
    var douyinCircleMocParams: Map<String, String> = mutableMapOf()

    @SerializedName(value = "poi_footprint_video")
    var poiFootprintVideo: Boolean? = null

    @SerializedName(value = "nearby_publish_desc")
    var nearbyPublishDesc: String? = null

    constructor(
        nearbyPublishInputGuide: String?,
        distributedInNearbyFeed: Boolean?,
        defaultCircleId: String?,
        douyinCircleId: String?,
        douyinCircleName: String?,
        syncToNearbyFeed: Boolean?,
        isTc21VideoLandingNearby: Boolean,
        douyinNearbyPublishMode: Int?,
        douyinCirclePublishType: Int?,
        douyinCircleMocParams: Map<String, String>,
        poiFootprintVideo: Boolean?,
        nearbyPublishDesc: String?
    ) {
        this.nearbyPublishInputGuide = nearbyPublishInputGuide
        this.distributedInNearbyFeed = distributedInNearbyFeed
        this.defaultCircleId = defaultCircleId
        this.douyinCircleId = douyinCircleId
        this.douyinCircleName = douyinCircleName
        this.syncToNearbyFeed = syncToNearbyFeed
        this.isTc21VideoLandingNearby = isTc21VideoLandingNearby
        this.douyinNearbyPublishMode = douyinNearbyPublishMode
        this.douyinCirclePublishType = douyinCirclePublishType
        this.douyinCircleMocParams = douyinCircleMocParams
        this.poiFootprintVideo = poiFootprintVideo
        this.nearbyPublishDesc = nearbyPublishDesc
    }

    constructor() {}

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.nearbyPublishInputGuide)
        // let returns writeInt's Unit, which is non-null, so the elvis branch runs only when the
        // field is null. For example, true writes 1,1, false writes 1,0, and null writes just 0.
        this.distributedInNearbyFeed?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(this.defaultCircleId)
        parcel.writeString(this.douyinCircleId)
        parcel.writeString(this.douyinCircleName)
        this.syncToNearbyFeed?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        // Written as a single int with no presence marker, matching the single read in
        // createFromParcel.
        parcel.writeInt(if (this.isTc21VideoLandingNearby) 1 else 0)

        // The Int is written raw after the marker. For example, mode 3 writes 1,3 and null writes
        // 0.
        this.douyinNearbyPublishMode?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        this.douyinCirclePublishType?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        // Writes the size first, then each pair in the map's iteration order. For example,
        // {"a"="b"} writes 1,"a","b" and an empty map writes only 0.
        parcel.writeInt(this.douyinCircleMocParams.size)
        for (entry in this.douyinCircleMocParams) {
            parcel.writeString(entry.key)
            parcel.writeString(entry.value)
        }

        this.poiFootprintVideo?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)

        // Last field written, and it must stay last to match the reader.
        parcel.writeString(this.nearbyPublishDesc)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NearbyModel> = NearbyModelCreator()
    }

    class NearbyModelCreator : Parcelable.Creator<NearbyModel> {

        override fun createFromParcel(parcel: Parcel): NearbyModel {
            val nearbyPublishInputGuide = parcel.readString()
            // Reads the presence int, and only when it is nonzero reads the value int. The pair
            // 1,0 gives false and a lone 0 gives null.
            val distributedInNearbyFeed = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            val defaultCircleId = parcel.readString()
            val douyinCircleId = parcel.readString()
            val douyinCircleName = parcel.readString()
            val syncToNearbyFeed = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            val isTc21VideoLandingNearby = parcel.readInt() != 0
            val douyinNearbyPublishMode = if (parcel.readInt() != 0) parcel.readInt() else null
            val douyinCirclePublishType = if (parcel.readInt() != 0) parcel.readInt() else null

            // The count written by writeToParcel sets both the loop length and the map's initial
            // capacity. LinkedHashMap keeps the pairs in the order they were written.
            var count: Int = parcel.readInt()
            val douyinCircleMocParams: MutableMap<String, String> = LinkedHashMap(count)
            // Runs once per pair, so a count of 0 reads nothing and leaves the map empty.
            while (count != 0) {
                count--
                val key = parcel.readString().orEmpty()
                val value = parcel.readString().orEmpty()
                douyinCircleMocParams[key] = value
            }

            val poiFootprintVideo = if (parcel.readInt() != 0) parcel.readInt() != 0 else null

            // Last read, mirroring the final writeString.
            val nearbyPublishDesc = parcel.readString()

            // Arguments follow the constructor's parameter order, which here matches the read
            // order.
            return NearbyModel(
                nearbyPublishInputGuide,
                distributedInNearbyFeed,
                defaultCircleId,
                douyinCircleId,
                douyinCircleName,
                syncToNearbyFeed,
                isTc21VideoLandingNearby,
                douyinNearbyPublishMode,
                douyinCirclePublishType,
                douyinCircleMocParams,
                poiFootprintVideo,
                nearbyPublishDesc
            )
        }

        override fun newArray(size: Int): Array<NearbyModel?> {
            // Returns an array of nulls for the framework to fill.
            return arrayOfNulls<NearbyModel?>(size)
        }
    }
}
