/*
 * Holds live-related publish settings (author, type, room, file, recording times, shopping,
 * tracking and mission extras) and carries them either as JSON under the Gson SerializedName keys
 * or through a Parcel. The parcel constructor must read fields in exactly the order writeToParcel
 * writes them, so any new field needs a matching line at the same position in both. The custom
 * setters, the typeIndex getter, the helper methods and writeToParcel each call PatchProxy.proxy
 * with the shared changeQuickRedirect first; when the result isSupported, its value or an early
 * return replaces the body. The type string drives isRecord, isHighlight, isLiveDuet and
 * typeIndex.
 */
package com.ss.android.ugc.aweme.shortvideo.edit

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.profile.model.User
import java.io.Serializable
import org.json.JSONObject

/**
 * The empty primary constructor gives every field its default, and the parcel constructor relies
 * on this by delegating to it before reading.
 */
class LivePublishModel() : Parcelable, Serializable {
    @SerializedName("live_author")
    var author: User? = null

    @SerializedName("live_type")
    var type: String? = TYPE_SCREEN_CAPTURE

    @SerializedName("live_time")
    var time: String? = ""

    @SerializedName("self_video")
    var selfVideo: Boolean? = false

    @SerializedName("watermark_location")
    var watermarkLocation: Array<Float>? = null

    @SerializedName("room_id")
    var roomId: String? = null

    @SerializedName("file_path")
    var filePath: String? = null

    @SerializedName("video_rotate")
    var rotate: Int? = 0

    @SerializedName("record_start_time")
    var startTime: String? = ""

    @SerializedName("record_end_time")
    var endTime: String? = ""

    @SerializedName("live_record_anchor_id")
    var anchorId: String? = ""

    @SerializedName("fragment_id")
    var fragmentId: String? = ""

    @SerializedName("nickname")
    var nickname: String = ""
        set(value) {
            // When the proxy result isSupported the assignment is skipped and the old value stays;
            // the same holds in the other custom setters, including when the parcel constructor
            // calls them.
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 36431).isSupported) {
                return
            }
            field = value
        }

    @SerializedName("live_user_number")
    var usernumber: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 36422).isSupported) {
                return
            }
            field = value
        }

    /**
     * The "{}" default counts as empty in isEmptyShoppingExtra.
     */
    @SerializedName("shopping_extras")
    var shoppingExtras: String? = "{}"

    @SerializedName("promotion_id")
    var promotionId: String? = null

    @SerializedName("title")
    var title: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 36424).isSupported) {
                return
            }
            field = value
        }

    @SerializedName("track_extras")
    var trackExtras: MutableMap<String, String> = hashMapOf()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 36430).isSupported) {
                return
            }
            field = value
        }

    @SerializedName("public_mission_param")
    var publicMissionParam: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 36425).isSupported) {
                return
            }
            field = value
        }

    /**
     * Defaults to CHANNEL_TYPE_NONE (0); the companion also defines 1 and 2.
     */
    @SerializedName("publish_channel")
    var publishChannel: Int = CHANNEL_TYPE_NONE

    @SerializedName("from_promote_live")
    var fromPromoteLive: Int = 0

    val typeIndex: Int
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 36433)
            if (result.isSupported) {
                return result.result as Int
            }
            // For example "live_record" gives 1, "live_highlight" 2 and "live_back_record" 3;
            // TYPE_LIVE_DUET, null and any other string fall to 0.
            return when (type) {
                TYPE_SCREEN_CAPTURE ->
                    1 // 直播录屏
                TYPE_HIGHLIGHT ->
                    2
                TYPE_BACK_RECORD ->
                    3
                else -> 0
            }
        }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * 直播录屏
         */
        const val TYPE_SCREEN_CAPTURE = "live_record"

        const val TYPE_BACK_RECORD = "live_back_record"

        const val TYPE_HIGHLIGHT = "live_highlight"

        const val TYPE_LIVE_DUET = "live_duet"

        const val CHANNEL_TYPE_NONE = 0
        const val CHANNEL_TYPE_SELF = 1
        const val CHANNEL_TYPE_ANCHOR = 2

        @JvmField
        val CREATOR: Parcelable.Creator<LivePublishModel> = LivePublishModelCreator
    }

    fun isRecord(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 36429)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Back records count as records too; highlights and duets do not.
        return type == TYPE_SCREEN_CAPTURE || type == TYPE_BACK_RECORD
    }

    fun isHighlight(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 36432)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return type == TYPE_HIGHLIGHT
    }

    fun isLiveDuet(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 36427)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return type == TYPE_LIVE_DUET
    }

    fun isEmptyShoppingExtra(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 36423)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Only null, "" or exactly "{}" count as empty; "{ }" with a space or any other JSON text
        // does not.
        return shoppingExtras.isNullOrEmpty() || shoppingExtras == "{}"
    }

    fun getTaskId(): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 36426)
        if (result.isSupported) {
            return result.result as String?
        }
        // A missing task_id yields optString's empty default rather than null, so null only comes
        // from a parse failure.
        return try {
            val jsonObject = JSONObject(publicMissionParam)
            jsonObject.optString("task_id")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Reads fields in the same order writeToParcel writes them; a single mismatch shifts every
     * later read.
     */
    constructor(parcel: Parcel) : this() {
        // as? turns any value that is not a User into null rather than throwing.
        author = parcel.readSerializable() as? User
        type = parcel.readString()
        time = parcel.readString()
        selfVideo = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        // Parcel reads an object array back as Object[], so copy it into a Float[]
        watermarkLocation = (parcel.readValue(Array<Float>::class.java.classLoader) as? Array<*>)
            ?.let { values -> java.util.Arrays.copyOf(values, values.size, Array<Float>::class.java) }
        roomId = parcel.readString()
        filePath = parcel.readString()
        rotate = parcel.readValue(Int::class.java.classLoader) as? Int
        startTime = parcel.readString()
        endTime = parcel.readString()
        anchorId = parcel.readString()
        fragmentId = parcel.readString()
        shoppingExtras = parcel.readString()
        promotionId = parcel.readString()
        // Fills the map made by the field initializer, which already exists because this
        // constructor delegates to this() first.
        parcel.readMap(trackExtras, javaClass.classLoader)
        // These non-null fields fall back to "" when the parcel holds a null string.
        title = parcel.readString() ?: ""
        nickname = parcel.readString() ?: ""
        usernumber = parcel.readString() ?: ""
        publicMissionParam = parcel.readString() ?: ""
        // Read with readInt to match writeInt; these ints carry no null marker.
        publishChannel = parcel.readInt()
        fromPromoteLive = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // When the proxy result isSupported, nothing is written.
        if (PatchProxy.proxy(arrayOf<Any?>(parcel, Integer.valueOf(flags)), this, changeQuickRedirect, false, 36428).isSupported) {
            return
        }
        parcel.writeSerializable(author as Serializable?)
        parcel.writeString(type)
        parcel.writeString(time)
        // writeValue keeps null for the nullable Boolean, array and Int fields, matching the
        // readValue calls in the constructor.
        parcel.writeValue(selfVideo)
        parcel.writeValue(watermarkLocation)
        parcel.writeString(roomId)
        parcel.writeString(filePath)
        parcel.writeValue(rotate)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeString(anchorId)
        parcel.writeString(fragmentId)
        parcel.writeString(shoppingExtras)
        parcel.writeString(promotionId)
        parcel.writeMap(trackExtras)
        parcel.writeString(title)
        parcel.writeString(nickname)
        parcel.writeString(usernumber)
        parcel.writeString(publicMissionParam)
        parcel.writeInt(publishChannel)
        parcel.writeInt(fromPromoteLive)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    object LivePublishModelCreator : Parcelable.Creator<LivePublishModel> {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun createFromParcel(parcel: Parcel): LivePublishModel {
            return fromParcel(parcel)
        }

        /**
         * Builds through the parcel constructor unless the proxy supplies a result.
         */
        fun fromParcel(parcel: Parcel): LivePublishModel {
            val proxy = PatchProxy.proxy(arrayOf<Any?>(parcel), this, changeQuickRedirect, false, 36421)
            return if (proxy.isSupported) proxy.result as LivePublishModel else LivePublishModel(parcel)
        }

        override fun newArray(size: Int): Array<LivePublishModel?> {
            return createArray(size)
        }

        /**
         * Returns an array of nulls for the caller to fill.
         */
        fun createArray(size: Int): Array<LivePublishModel?> {
            return arrayOfNulls(size)
        }
    }
}
