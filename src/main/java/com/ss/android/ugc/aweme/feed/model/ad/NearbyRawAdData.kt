/*
 * Gson-mapped, Serializable data for one nearby ad card: creative id, source name, label, image,
 * avatar, log extra and two tracking URL lists. Several Kotlin names differ from their JSON keys,
 * for example "source" maps to gameName and "player_num" maps to playNum, so a rename must keep
 * its SerializedName. Equality and the data-class hashCode cover all eleven constructor fields.
 */
package com.ss.android.ugc.aweme.feed.model.ad

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel
import com.ss.android.ugc.aweme.feed.model.AwemeTextLabelModel
import java.io.Serializable

/**
 * @Desc Nearby卡片展示的广告信息
 */
data class NearbyRawAdData(
        @SerializedName("id")
        var creativeId: Long,

        @SerializedName("source")
        var gameName: String?,

        @SerializedName("mp_url")
        var mpUrl: String?,

        @SerializedName("label")
        var adLabel: AwemeTextLabelModel?,

        @SerializedName("log_extra")
        var logExtra: String?,

        @SerializedName("show_label")
        var showLabel: Boolean?,

        @SerializedName("player_num")
        var playNum: String?,

        @SerializedName("image_info")
        var urlModel: UrlModel?,

        @SerializedName("avatar_url")
        var avatarUrl: String?,

        @SerializedName("track_url_list")
        var trackUrlList: List<String>?,

        @SerializedName("click_track_url_list")
        var clickTrackUrlList: List<String>?
): Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is NearbyRawAdData) {
            // Lists compare element by element in order, so the same tracking URLs in another
            // order make two instances unequal, and a null field equals only another null.
            return this.creativeId == other.creativeId
                    && this.gameName == other.gameName
                    && this.mpUrl == other.mpUrl
                    && this.adLabel == other.adLabel
                    && this.logExtra == other.logExtra
                    && this.showLabel == other.showLabel
                    && this.playNum == other.playNum
                    && this.urlModel == other.urlModel
                    && this.avatarUrl == other.avatarUrl
                    && this.trackUrlList == other.trackUrlList
                    && this.clickTrackUrlList == other.clickTrackUrlList
        }
        return false
    }
    companion object {
        /**
         * Static field for Java callers; it starts null and this class never reads it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
