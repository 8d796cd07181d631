/*
 * Gathers the settings of one media import into a single Serializable record: video and photo
 * counts, clip and fast-import flags, per-video cut info, image and static-image contexts, and
 * optional AI cut data. Each field is bound to a snake_case JSON key through Gson's
 * SerializedName, and the nested ImportAICutData is itself Serializable, so it travels with the
 * record.
 */
package com.ss.ugc.aweme.creative

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.images.ImageAlbumData
import com.ss.android.ugc.aweme.shortvideo.edit.VideoImageMixFastImportData
import com.ss.android.ugc.aweme.staticimage.StaticImageVideoContext
import com.ss.ugc.aweme.common.VideoCutInfo
import java.io.Serializable

/**
 * Every parameter has a default, so the class can be built with no arguments. Counts are 0, flags
 * are false and nullable references are null. Each instance gets its own empty videoCutInfo list,
 * and from starts at -1, unlike the other Int fields, which start at 0. The class is open and all
 * properties are var, so callers may subclass it or change it in place.
 */
open class ImportModel(
    @SerializedName("ai_cut_data")
    var aiCutData: ImportAICutData? = null,

    @SerializedName("video_count")
    var videoCount: Int = 0,

    @SerializedName("photo_count")
    var photoCount: Int = 0,

    @SerializedName("is_music_clip_mode")
    var isMusicClipMode: Boolean = false,

    @SerializedName("clip_source_type")
    var clipSourceType: Int = 0,

    @SerializedName("is_multi_video_upload")
    var isMultiVideoUpload: Boolean = false,

    @SerializedName("upload_image_path")
    var uploadImagePath: String? = null,

    @SerializedName("video_cut_info")
    var videoCutInfo: MutableList<VideoCutInfo> = mutableListOf(),

    @SerializedName("is_fast_import")
    var isFastImport: Boolean = false,

    @SerializedName("is_fast_import_for_log")
    var isFastImportForLog: Boolean = false,

    @SerializedName("fast_import_resolution")
    var fastImportResolution: String? = null,

    @SerializedName("video_image_mix_fast_import_data")
    var videoImageMixFastImportData: VideoImageMixFastImportData? = null,

    @SerializedName("clip_support_cut")
    var clipSupportCut: Boolean = false,

    @SerializedName("static_image_video_context")
    var staticImageVideoContext: StaticImageVideoContext? = null,

    @SerializedName("image_data")
    var imageData: ImageAlbumData? = null,

    @SerializedName("from")
    var from: Int = -1,

    @SerializedName("is_stick_point_mode")
    var isStickPointMode: Boolean = false,

    @SerializedName("music_sync_mode")
    var musicSyncMode: Boolean = false,

    @SerializedName("enable_draft_re_sync")
    var enableDraftReSync: Boolean = false
) : Serializable
