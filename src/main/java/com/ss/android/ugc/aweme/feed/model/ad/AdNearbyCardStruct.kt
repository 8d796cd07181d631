/*
 * Gson-mapped, Serializable ad card that pairs a position index with the raw ad payload kept as a
 * JSON string; nearbyRawAdData starts null and is not filled in here.
 */
package com.ss.android.ugc.aweme.feed.model.ad

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @Desc 广告Nearby卡片信息
 */
data class AdNearbyCardStruct(
        @SerializedName("location_index")
        var locationIndex: Long,

        @SerializedName("raw_ad_data")
        var stringRawAdData: String?
): Serializable {
    var nearbyRawAdData: NearbyRawAdData? = null

    /**
     * Ignores nearbyRawAdData, which matches the data-class hashCode built from the same two
     * constructor fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is AdNearbyCardStruct) {
            return this.locationIndex == other.locationIndex
                    && this.stringRawAdData == other.stringRawAdData
        }
        return false
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
