/*
 * Carries a live-stream recording's data under JSON names for Gson, and passes it as an Android
 * Parcel or through Java serialization. writeToParcel flattens the fields into the parcel in a
 * fixed sequence, and CREATOR.createFromParcel reads them back in that same sequence and hands
 * them to the constructor. Collections are length-prefixed, the boolean is stored as an int, and
 * the author travels as a nested serialized value. Any field that is added, removed or reordered
 * must change in both methods at the same position.
 */
package com.ss.ugc.aweme.live

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.profile.model.User
import java.io.Serializable

open class LiveModel(
        @SerializedName("live_type")
        var liveType: String = "live_record",
        @SerializedName("live_id")
        var liveId: String? = null,
        @SerializedName("live_time")
        var liveTime: String = "",
        @SerializedName("self_video")
        var selfVideo: Boolean = false,
        @SerializedName("watermark_location")
        var watermarkLocation: MutableList<Float> = mutableListOf(),
        @SerializedName("highlight_id")
        var highlightId: String? = null,
        @SerializedName("promotion_id")
        var promotionId: String? = null,
        @SerializedName("record_start_time")
        var recordStartTime: String = "",
        @SerializedName("record_end_time")
        var recordEndTime: String = "",
        @SerializedName("anchor_id")
        var anchorId: String = "",
        @SerializedName("nickname")
        var nickname: String = "",
        @SerializedName("uid")
        var uid: String? = null,
        @SerializedName("display_id")
        var displayId: String = "",
        @SerializedName("track_extras")
        var trackExtras: MutableMap<String, String> = mutableMapOf(),
        @SerializedName("title")
        var title: String = "",
        @SerializedName("file_path")
        var filePath: String? = null,
        @SerializedName("video_rotate")
        var videoRotate: Int = 0,
        @SerializedName("public_mission_param")
        var publicMissionParam: String? = null,
        @SerializedName("shopping_extras")
        var shoppingExtras: String? = null,
        @SerializedName("live_author")
        var liveAuthor: User? = null,
        @SerializedName("from_promote_live")
        var fromPromoteLive: Int = 0,
        @SerializedName("publish_channel")
        var publishChannel : Int = 0
) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(liveType)
        writeString(liveId)
        writeString(liveTime)
        // The boolean is written as the int 1 for true and 0 for false, and createFromParcel
        // treats any nonzero int as true.
        writeInt(if (selfVideo) 1 else 0)
        // The count comes first, then each float: [0.1, 0.5] becomes the int 2 followed by 0.1 and
        // 0.5, which tells the reader how many floats to take.
        writeInt(watermarkLocation.size)
        for (value in watermarkLocation) {
            writeFloat(value)
        }
        writeString(highlightId)
        writeString(promotionId)
        writeString(recordStartTime)
        writeString(recordEndTime)
        writeString(anchorId)
        writeString(nickname)
        writeString(uid)
        writeString(displayId)
        // The map uses the same length-prefixed layout: {"a" to "b"} becomes 1, "a", "b", with
        // entries in the map's iteration order.
        writeInt(trackExtras.size)
        for ((key, value) in trackExtras) {
            writeString(key)
            writeString(value)
        }
        writeString(title)
        writeString(filePath)
        writeInt(videoRotate)
        writeString(publicMissionParam)
        writeString(shoppingExtras)
        // User goes through Java serialization rather than parcel code, so it has to stay
        // Serializable; a null author is written and read back as null.
        writeSerializable(liveAuthor)
        writeInt(fromPromoteLive)
        writeInt(publishChannel)
    }

    companion object CREATOR : Parcelable.Creator<LiveModel> {
        /**
         * Each read must mirror the write at the same position, because one mismatch shifts every
         * later value and corrupts the rest of the model.
         */
        override fun createFromParcel(parcel: Parcel): LiveModel = with(parcel) {
            val liveType = readString()
            val liveId = readString()
            val liveTime = readString()
            val selfVideo = readInt() != 0
            val watermarkLocation = mutableListOf<Float>().apply {
                val size = readInt()
                for (i in 0 until size) {
                    add(readFloat())
                }
            }
            val higlightId = readString()
            val promotionId = readString()
            val recordStartTime = readString()
            val recordEndTime = readString()
            val anchorId = readString()
            val nickname = readString()
            val uid = readString()
            val display_id = readString()
            val trackExtras = mutableMapOf<String, String>().apply {
                val size = readInt()
                for (i in 0 until size) {
                    // Kotlin evaluates arguments left to right, so the key is read before its
                    // value, matching the write order.
                    put(readString(), readString())
                }
            }
            val title = readString()
            val filePath = readString()
            val videoRotate = readInt()
            val publicMissionParam = readString()
            val shoppingExtras = readString()
            // The cast accepts null, which matches a null author written by writeToParcel.
            val liveAuthor = readSerializable() as User?
            val fromPromoteLive = readInt()
            val publishChannel = readInt()
            // The arguments are positional, so they must follow the constructor's parameter order
            // as well as the parcel order.
            LiveModel(liveType, liveId, liveTime, selfVideo, watermarkLocation, higlightId, promotionId, recordStartTime, recordEndTime, anchorId, nickname, uid, display_id,
                    trackExtras, title, filePath, videoRotate, publicMissionParam, shoppingExtras, liveAuthor, fromPromoteLive, publishChannel) }

        override fun newArray(size: Int): Array<LiveModel?> = arrayOfNulls(size)
    }
}
