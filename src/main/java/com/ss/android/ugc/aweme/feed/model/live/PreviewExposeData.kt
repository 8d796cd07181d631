/*
 * Gson-mapped, Serializable preview data: a style code, lists of metas, chat messages and forced
 * insertions, a realtime flag, three timing values with an Ms suffix, and optional guide,
 * extend-area and intro parts. There is no logic here; callers read the fields directly.
 */
package com.ss.android.ugc.aweme.feed.model.live

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PreviewExposeData : Serializable {
    companion object {
        const val PREVIEW_STYLE_UNKNOWN = 0
        /**
         * No constant uses the value 3, and style starts at 0, which is PREVIEW_STYLE_UNKNOWN.
         */
        const val PREVIEW_PLAN_1 = 1
        const val PREVIEW_PLAN_2_STYLE_2 = 2
        const val PREVIEW_PLAN_STYLE_4 = 4
        const val PREVIEW_PLAN_STYLE_5 = 5
        const val PREVIEW_PLAN_STYLE_6 = 6
        const val PREVIEW_PLAN_STYLE_7 = 7
        const val PREVIEW_PLAN_STYLE_8 = 8
    }

    @SerializedName("style")
    var style: Int = 0

    /**
     * The lists stay null when their keys are absent, so callers must tell null apart from empty.
     */
    @SerializedName("metas")
    var metas: List<PreviewMeta>? = null

    @SerializedName("chat_msgs")
    var chatMessages: List<PreviewChatMessage>? = null

    @SerializedName("force_insertion")
    var forceInsertion: List<PreviewMeta>? = null

    @SerializedName("need_realtime")
    var needRealtime: Boolean = false

    /**
     * All three timing fields default to 0 when their keys are missing.
     */
    @SerializedName("scroll_after_ms")
    var scrollAfterMs: Long = 0

    @SerializedName("message_scroll_after_ms")
    var messageScrollAfterMs: Long = 0

    @SerializedName("message_scroll_interval_ms")
    var messageScrollIntervalMs: Long = 0

    @SerializedName("preview_guide")
    var previewGuide: PreviewGuide? = null

    @SerializedName("preview_extend_area")
    var previewExtend: PreviewExtendArea? = null

    @SerializedName("preview_intro")
    var previewIntro: String? = null
}
