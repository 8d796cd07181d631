/*
 * Holds flags and nearby-city details for a challenge, mapped from JSON keys by Gson and
 * serializable as one object.
 */
package com.ss.android.ugc.aweme.discover.model

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The three String fields have no defaults, so Kotlin callers must pass them by name or position,
 * even as null; the four flags may be left out and then read false.
 */
data class ChallengeExtraAttrStruct(@SerializedName("is_live")
                                    val isLive: Boolean = false,
                                    @SerializedName("is_images")
                                    val isImages: Boolean = false,
                                    @SerializedName("sort_available")
                                    val sortAvailable: Boolean = false,
                                    @SerializedName("is_nearby")
                                    val isNearby: Boolean = false,
                                    @SerializedName("city_code")
                                    val cityCode: String?,
                                    @SerializedName("city_name")
                                    val cityName: String?,
                                    @SerializedName("nearby_hashtag_sticker_id")
                                    val nearbyHashtagStickerId: String?) : Serializable {
    companion object {
        /**
         * Nullable static for Java callers, null until set.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
