/*
 * Groups reporting values, mostly nullable strings plus a nested MagicReportData, an int and a
 * boolean, under the JSON keys of their SerializedName annotations for Gson.
 */
package com.ss.ugc.aweme.creative

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Unlike the other models here, it implements only Serializable, so it moves between components by
 * Java serialization, and a non-null magic3 also needs MagicReportData to be serializable or
 * writing fails. Every parameter has a default, so values missing from JSON stay null, 0 for
 * draftId or false for isSilentPublish.
 */
open class ReportModel(
        @SerializedName("shoot_way")
        var shootWay: String? = null,

        @SerializedName("selected_method")
        var selectedMethod: String? = null,

        @SerializedName("shoot_enter_from")
        var shootEnterFrom: String? = null,

        @SerializedName("search_clue_id")
        var searchClueId: String? = null,

        @SerializedName("magic3")
        var magic3: MagicReportData? = null,

        @SerializedName("activity_mob_json")
        var activityMobJson: String? = null,

        @SerializedName("track_params")
        var trackParams: String? = null,

        @SerializedName("content_type")
        var contentType: String? = null,

        @SerializedName("content_source")
        var contentSource: String? = null,

        @SerializedName("last_item_id")
        var lastItemId: String? = null,

        @SerializedName("original_from_music_id")
        var originalFromMusicId: String? = null,

        @SerializedName("original_from_mv_id")
        var originalFromMvId: String? = null,

        @SerializedName("activity_extra_json")
        var activityExtraJson: String? = null,

        @SerializedName("draft_id")
        var draftId: Int = 0,

        @SerializedName("is_silent_publish")
        var isSilentPublish: Boolean = false,

        @SerializedName("ec_params")
        var ecParams: String? = null
) : Serializable
