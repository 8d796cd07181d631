/*
 * Carries nullable AI cut details for an import, bound to snake_case JSON keys through Gson and
 * usable both as a Parcelable generated by Parcelize and as Serializable.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

/**
 * The per-video lengths and start points are each kept as one string, not as a list; every field
 * defaults to null, so the class can be built with no arguments.
 */
@Parcelize
open class ImportAICutData(
    @SerializedName("video_id")
    var videoId: String? = null,

    @SerializedName("ai_cut_id")
    var aiCutId: String? = null,

    //视频数量
    @SerializedName("video_count")
    var videoCount: Int? = null,

    //每个视频时长
    @SerializedName("video_src_len_list")
    var videoSrcLenList: String? = null,

    //每个视频写入时长
    @SerializedName("video_cut_len_list")
    var videoCutLenList: String? = null,

    //每个视频写入开始点
    @SerializedName("video_cut_start_time")
    var videoCutStartTime: String? = null
) : Parcelable, Serializable
