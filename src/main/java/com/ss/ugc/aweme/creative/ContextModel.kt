/*
 * Holds the creation context of one piece of media as a flat bag of mutable settings, filled from
 * or written to JSON through Gson under the snake_case keys given by each SerializedName, and also
 * passed around through Java serialization. Nothing here computes or checks values; callers read
 * and set the fields directly.
 */
package com.ss.ugc.aweme.creative

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, and
 * Gson can use it so that keys missing from the JSON keep these defaults. Three Int fields default
 * to -1 rather than 0, and the nullable Boolean, Float and Int fields can tell "never set" apart
 * from false or zero. One key, containBackgroundVideo, is camelCase unlike the rest, so renaming
 * it changes the JSON. No serialVersionUID is declared, so the Java serialization version depends
 * on the class shape.
 */
open class ContextModel(
        @SerializedName("create_app_version")
        var createAppVersion: String? = null,
        @SerializedName("creation_id")
        var creationId: String? = null,
        @SerializedName("original")
        var original: Int = 0,
        @SerializedName("activity_video_type")
        var activityVideoType: Int = -1,
        @SerializedName("max_duration")
        var maxDuration: Double = 0.0,
        @SerializedName("video_length_mode")
        var videoLengthMode: Int = 0,
        @SerializedName("is_story_video_record_mode")
        var isStoryVideoRecordMode: Boolean = false,
        @SerializedName("draft_type")
        var draftType: Int = -1,
        @SerializedName("is_classic_mv_mode")
        var isClassicMvMode: Boolean = false,
        @SerializedName("is_photo_mv_mode")
        var isPhotoMvMode: Boolean = false,
        @SerializedName("video_type")
        var videoType: Int = 0,
        @SerializedName("shoot_mode")
        var shootMode: Int = 0,
        @SerializedName("record_mode")
        var recordMode: Int = 0,
        @SerializedName("is_single_template")
        var isSingleTemplate: Int = 0,
        @SerializedName("last_gid_id")
        var lastGidId: String? = null,
        @SerializedName("last_group_id")
        var lastGroupId: String? = null,
        @SerializedName("original_group_id")
        var originalGroupId: String? = null,
        @SerializedName("original_gid_distance")
        var originalGidDistance:Int? = null,
        @SerializedName("containBackgroundVideo")
        var containbackgroundvideo: Boolean = false,
        @SerializedName("current_zoom_value")
        var currentZoomValue: Float? = null,
        @SerializedName("enable_music_sync")
        var enableMusicSync: Boolean? = null,
        @SerializedName("music_sync_mode")
        var musicSyncMode: Boolean? = null,
        @SerializedName("origin_avatar_uri")
        var originAvatarUri: String? = null,
        @SerializedName("is_video_record_to_editframe_optimized")
        var isVideoRecordToEditframeOptimized: Int = -1,
        @SerializedName("publish_state")
        var publishState: Int = 0,
        @SerializedName("is_meteor_mode")
        var isMeteorMode: Boolean = false,
        @SerializedName("is_video_composer_creation")
        var isVideoComposerCreation: Boolean = false,
        @SerializedName("edit_page_bottom_button_style")
        var editPageBottomButtonStyle: Int = 0,
        @SerializedName("activity_task_token")
        var activityTaskToken: String? = null
) : Serializable {

}
