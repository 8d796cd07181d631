/*
 * Holds the settings of a duet recording as one Gson-mapped, Java-serializable object: the source
 * item, the layout, the paths to the other video and its audio, the video size, the sing and
 * upload flags, the reverberation and the chorus method.
 */
package com.ss.ugc.aweme.creative

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. Gson
 * can use that constructor, which leaves any key missing from the JSON at its empty string, zero,
 * false or null.
 */
open class DuetModel(

    @SerializedName("duet_item_id")
    var duetItemId: String? = null,

    @SerializedName("duet_origin")
    var duetOrigin: String = "",

    @SerializedName("duet_layout")
    var duetLayout: String? = null,

    @SerializedName("duet_layout_mode")
    var duetLayoutMode: String? = null,

    @SerializedName("duet_video_path")
    var duetVideoPath: String = "",

    @SerializedName("duet_audio_path")
    var duetAudioPath: String = "",

    @SerializedName("fixed_part_of_title")
    var fixedPartOfTitle: String? = null,

    @SerializedName("duet_video_width")
    var duetVideoWidth: Int = 0,

    @SerializedName("duet_video_height")
    var duetVideoHeight: Int = 0,

    @SerializedName("duet_layout_direction")
    var duetLayoutDirection: Int? = null,

    @SerializedName("is_duet_sing")
    var isDuetSing: Boolean = false,

    @SerializedName("is_duet_upload")
    var isDuetUpload: Boolean = false,

    @SerializedName("duet_upload_type")
    var duetUploadType: Int = 0,

    @SerializedName("reverberation")
    var reverberation: ReverberationModel? = null,

    @SerializedName("chorus_method")
    var chorusMethod: String? = null
) : Serializable
