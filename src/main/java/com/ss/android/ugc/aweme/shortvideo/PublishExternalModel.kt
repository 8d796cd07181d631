/*
 * Carries extra publish-flow values that travel as JSON under the @SerializedName keys, as an
 * Android Parcel, or through Java serialization. writeToParcel writes every property in
 * constructor order, and the Parcel constructor reads them back in that same order. CREATOR hands
 * the Parcel to that constructor. Nullable numbers, booleans, the map and MagicReportData are
 * written as a presence int (1 or 0), followed by the value only when it is 1. Any added, removed
 * or reordered property must change the write side, the read side, equals and hashCode together,
 * or unparcelling reads values from the wrong positions.
 */
package com.ss.android.ugc.aweme.shortvideo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.ugc.aweme.creative.MagicReportData
import java.io.Serializable
import java.util.LinkedHashMap

/**
 * The JSON keys do not always match the property names: nearbyPublishMocParams uses
 * "nearbyPublishMocBundle", nearbyPublishType uses "nearbyPublishIsAddCircle", and
 * challengeTaskKey uses "challenge_tasl_key". Renaming a property leaves the JSON unchanged, but
 * editing an annotation breaks existing payloads. nearbyPublishType defaults to 0, not null, so a
 * default instance writes the flag and then 0 for it.
 */
data class PublishExternalModel(
    //nearbyPublish
    @SerializedName("nearbyPublishInputGuide")
    @Deprecated(level = DeprecationLevel.WARNING, message = "don't use this anymore", replaceWith = ReplaceWith("NearbyModel"))
    var nearbyPublishInputGuide: String? = null,

    @SerializedName("isOpenNearbyRecommendSwitch")
    @Deprecated(level = DeprecationLevel.WARNING, message = "don't use this anymore", replaceWith = ReplaceWith("NearbyModel"))
    var isOpenNearbyRecommendSwitch: Boolean? = null,

    @SerializedName("nearbyPublishDefaultChoseCircleId")
    @Deprecated(level = DeprecationLevel.WARNING, message = "don't use this anymore", replaceWith = ReplaceWith("NearbyModel"))
    var nearbyPublishDefaultChoseCircleId: String? = null,

    @SerializedName("nearbyPublishChoseCircleId")
    @Deprecated(level = DeprecationLevel.WARNING, message = "don't use this anymore", replaceWith = ReplaceWith("NearbyModel"))
    var nearbyPublishChoseCircleId: String? = null,

    @SerializedName("nearbyPublishChoseCircleName")
    @Deprecated(level = DeprecationLevel.WARNING, message = "don't use this anymore", replaceWith = ReplaceWith("NearbyModel"))
    var nearbyPublishChoseCircleName: String? = null,

    @SerializedName("nearbyPublishMocBundle")
    @Deprecated(level = DeprecationLevel.WARNING, message = "don't use this anymore", replaceWith = ReplaceWith("NearbyModel"))
    var nearbyPublishMocParams: Map<String, String>? = null,

    @SerializedName("nearbyPublishDesc")
    @Deprecated(level = DeprecationLevel.WARNING, message = "don't use this anymore", replaceWith = ReplaceWith("NearbyModel"))
    var nearbyPublishDesc: String? = null,

    @SerializedName("nearbyPublishIsAddCircle")
    @Deprecated(level = DeprecationLevel.WARNING, message = "don't use this anymore", replaceWith = ReplaceWith("NearbyModel"))
    var nearbyPublishType: Int? = 0,

    @SerializedName("isAllowNearbyPublish")
    @Deprecated(level = DeprecationLevel.WARNING, message = "don't use this anymore", replaceWith = ReplaceWith("NearbyModel"))
    var isAllowNearbyPublish: Boolean? = null,

    @SerializedName("douyin_nearby_publish_mode")
    @Deprecated(level = DeprecationLevel.WARNING, message = "don't use this anymore", replaceWith = ReplaceWith("NearbyModel"))
    var nearbyPublishMode: Int? = null,

    @SerializedName("isTC21VideoLandingNearby")
    @Deprecated(level = DeprecationLevel.WARNING, message = "don't use this anymore", replaceWith = ReplaceWith("NearbyModel"))
    var isTC21VideoLandingNearby: Boolean = false,

    @SerializedName("searchPublishTheme")
    //通用搜索
    var searchPublishTheme: String? = null,

    @SerializedName("magic_report_data")
    //magic统计
    var magicReportData: MagicReportData? = null,

    @SerializedName("activity_mob_content")
    var activityMobContent: String? = null,

    //编译上屏成功的数量
    @SerializedName("compiler_success_count")
    var compilerSuccessCount: Int = 0,

    @SerializedName("enter_publish_page_count")
    var enterPublishPageCount: Int = 0,

    @SerializedName("track_params")
    var trackingParams: String? = null,

    @SerializedName("challenge_tasl_key")
    var challengeTaskKey: String? = null,

    @SerializedName("activity_extra_json_content")
    var activityExtraJsonContent: String? = null,

    //from POI
    @SerializedName("poi_footprint_video")
    var poiFootprintVideo: Boolean = false,

    @SerializedName("poi_landing_nearby")
    var poiLandingNearBy: Boolean = false,

    @SerializedName("aweme_notice_id")
    var noticeId: String? = null
    //notice
) : Parcelable, Serializable {

    // Arguments are positional and follow the exact read order of writeToParcel. For a nullable
    // Boolean the first readInt is the presence flag and the second is the value, so the written
    // pair 1,0 becomes false and a single 0 becomes null.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        kotlin.run {
            // Reads the layout writeToParcel produces: flag, entry count, then key and value
            // strings in turn. For example, {a=1, b=2} arrives as 1, 2, "a", "1", "b", "2".
            val pairs = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                // LinkedHashMap keeps entries in the order they were written, and size is only the
                // starting capacity.
                val readMap = LinkedHashMap<String?, String?>(size)
                for (i in 0 until size) {
                    readMap[parcel.readString()] = parcel.readString()
                }
                // The cast changes only the static type; with generics erased, the entries are not
                // checked at runtime.
                @Suppress("UNCHECKED_CAST")
                (readMap as Map<String, String>)
            } else {
                // A flag of 0 means the map was null when written, and no count or entries follow.
                null
            }
            pairs
        },
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() != 0) MagicReportData.CREATOR.createFromParcel(parcel) else null,
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()
    )

    // Each write here has a matching read at the same position in the Parcel constructor.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nearbyPublishInputGuide)
        // let returns the Unit from writeInt, which is non-null, so the elvis branch runs only
        // when the property is null. true writes 1,1, false writes 1,0 and null writes a single 0.
        isOpenNearbyRecommendSwitch?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(nearbyPublishDefaultChoseCircleId)
        parcel.writeString(nearbyPublishChoseCircleId)
        parcel.writeString(nearbyPublishChoseCircleName)
        // The count is written before the entries, so the reader knows how many key/value pairs to
        // consume.
        nearbyPublishMocParams?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { entry ->
                parcel.writeString(entry.key)
                parcel.writeString(entry.value)
            }
        } ?: parcel.writeInt(0)
        parcel.writeString(nearbyPublishDesc)
        // Int values take the same shape: 5 writes 1,5 and null writes 0.
        nearbyPublishType?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        isAllowNearbyPublish?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        nearbyPublishMode?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        // Non-null booleans carry no presence flag, just 1 or 0.
        parcel.writeInt(if (isTC21VideoLandingNearby) 1 else 0)
        parcel.writeString(searchPublishTheme)
        // The nested object writes its own fields right after the flag. The reader must call
        // MagicReportData.CREATOR at exactly this point.
        magicReportData?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(activityMobContent)
        // Both counters are non-null Ints written raw, so they read back with no flag.
        parcel.writeInt(compilerSuccessCount)
        parcel.writeInt(enterPublishPageCount)
        parcel.writeString(trackingParams)
        parcel.writeString(challengeTaskKey)
        parcel.writeString(activityExtraJsonContent)
        parcel.writeInt(if (poiFootprintVideo) 1 else 0)
        parcel.writeInt(if (poiLandingNearBy) 1 else 0)
        // This is the last field in the stream; a new property must be written after it and read
        // after it in the constructor.
        parcel.writeString(noticeId)
    }

    // Returning 0 declares that the parcelled content includes no special objects such as file
    // descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Compares every constructor property. The class check makes a different runtime class
    // unequal. Map comparison is by content, so insertion order does not matter.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PublishExternalModel

        if (nearbyPublishInputGuide != other.nearbyPublishInputGuide) return false
        if (isOpenNearbyRecommendSwitch != other.isOpenNearbyRecommendSwitch) return false
        if (nearbyPublishDefaultChoseCircleId != other.nearbyPublishDefaultChoseCircleId) return false
        if (nearbyPublishChoseCircleId != other.nearbyPublishChoseCircleId) return false
        if (nearbyPublishChoseCircleName != other.nearbyPublishChoseCircleName) return false
        if (nearbyPublishMocParams != other.nearbyPublishMocParams) return false
        if (nearbyPublishDesc != other.nearbyPublishDesc) return false
        if (nearbyPublishType != other.nearbyPublishType) return false
        if (isAllowNearbyPublish != other.isAllowNearbyPublish) return false
        if (nearbyPublishMode != other.nearbyPublishMode) return false
        if (isTC21VideoLandingNearby != other.isTC21VideoLandingNearby) return false
        if (searchPublishTheme != other.searchPublishTheme) return false
        if (magicReportData != other.magicReportData) return false
        if (activityMobContent != other.activityMobContent) return false
        if (compilerSuccessCount != other.compilerSuccessCount) return false
        if (enterPublishPageCount != other.enterPublishPageCount) return false
        if (trackingParams != other.trackingParams) return false
        if (challengeTaskKey != other.challengeTaskKey) return false
        if (activityExtraJsonContent != other.activityExtraJsonContent) return false
        if (poiFootprintVideo != other.poiFootprintVideo) return false
        if (poiLandingNearBy != other.poiLandingNearBy) return false
        if (noticeId != other.noticeId) return false

        return true
    }

    // Folds each property in with the factor 31, using the same property order as equals. A null
    // contributes 0 and a boolean contributes 1 or 0, so an instance with every field null, false
    // or 0 hashes to 0. Equal objects therefore always get equal hashes.
    override fun hashCode(): Int {
        var result = nearbyPublishInputGuide?.hashCode() ?: 0
        result = 31 * result + (isOpenNearbyRecommendSwitch?.hashCode() ?: 0)
        result = 31 * result + (nearbyPublishDefaultChoseCircleId?.hashCode() ?: 0)
        result = 31 * result + (nearbyPublishChoseCircleId?.hashCode() ?: 0)
        result = 31 * result + (nearbyPublishChoseCircleName?.hashCode() ?: 0)
        result = 31 * result + (nearbyPublishMocParams?.hashCode() ?: 0)
        result = 31 * result + (nearbyPublishDesc?.hashCode() ?: 0)
        result = 31 * result + (nearbyPublishType?.hashCode() ?: 0)
        result = 31 * result + (isAllowNearbyPublish?.hashCode() ?: 0)
        result = 31 * result + (nearbyPublishMode?.hashCode() ?: 0)
        result = 31 * result + (if (isTC21VideoLandingNearby) 1 else 0)
        result = 31 * result + (searchPublishTheme?.hashCode() ?: 0)
        result = 31 * result + (magicReportData?.hashCode() ?: 0)
        result = 31 * result + (activityMobContent?.hashCode() ?: 0)
        result = 31 * result + compilerSuccessCount
        result = 31 * result + enterPublishPageCount
        result = 31 * result + (trackingParams?.hashCode() ?: 0)
        result = 31 * result + (challengeTaskKey?.hashCode() ?: 0)
        result = 31 * result + (activityExtraJsonContent?.hashCode() ?: 0)
        result = 31 * result + (if (poiFootprintVideo) 1 else 0)
        result = 31 * result + (if (poiLandingNearBy) 1 else 0)
        result = 31 * result + (noticeId?.hashCode() ?: 0)
        return result
    }

    // Naming the companion CREATOR exposes it to Java as a static field with that name, which is
    // where Android's Parcel machinery looks for a Creator.
    companion object CREATOR : Parcelable.Creator<PublishExternalModel> {
        override fun createFromParcel(parcel: Parcel): PublishExternalModel {
            return PublishExternalModel(parcel)
        }

        /**
         * Returns an array of the requested length with every slot null, for the Parcel code to
         * fill.
         */
        override fun newArray(size: Int): Array<PublishExternalModel?> {
            return arrayOfNulls(size)
        }
    }
}
