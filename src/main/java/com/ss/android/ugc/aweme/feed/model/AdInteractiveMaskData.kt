/*
 * Describes an interactive ad mask as Gson reads it, with each property filled from the JSON key
 * named in its @SerializedName, and Serializable so a whole instance can be stored or passed on.
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and keys missing
 * from the JSON keep those defaults.
 */
package com.ss.android.ugc.aweme.feed.model

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel

import java.io.Serializable

/**
 * maskType, showTime, playTime and actionPlayTime default to -1, and material, bgm, audio and
 * conversionArea default to null, so check them before use.
 */
data class AdInteractiveMaskData(
    @SerializedName("interaction_type")
    val maskType: Int = -1,

    @SerializedName("interaction_material")
    val material: Map<String, Material>? = null,

    @SerializedName("title")
    val title: String? = "",

    @SerializedName("show_time")
    val showTime: Long = -1,

    @SerializedName("play_time")
    val playTime: Long = -1,

    @SerializedName("play_music")
    val bgm: UrlModel? = null,

    @SerializedName("play_over_music")
    val audio: UrlModel? = null,

    @SerializedName("round_count")
    val totalGuideCount: Int = 2,

    @SerializedName("guide_count")
    val gestureGuideCount: Int = 2,

    @SerializedName("round_time")
    val gestureGuideDuration: Long = 2000L,

    @SerializedName("hold_time")
    val guideWaitingDuration: Long = 1000,

    @SerializedName("end_hold_time")
    val maskWaitingDuration: Long = 2000L,

    @SerializedName("conversion_area")
    val conversionArea: NewButtonInfo? = null,
    @SerializedName("is_animation")
    val isOpenWebPageWithAnimation: Boolean = false,

    @SerializedName("action_play_duration")
    val actionPlayDuration: Long = 5000L,

    @SerializedName("action_play_time")
    val actionPlayTime: Long = -1L

) : Serializable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
