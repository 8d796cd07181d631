/*
 * Describes one source video segment for editing and passes it through Parcels or Java
 * serialization. The segment is made of video and audio paths plus optional cut and file details.
 * writeToParcel and createFromParcel must handle the four fields in the same order.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.shortvideo.edit.model.VideoFileInfo
import com.ss.ugc.aweme.common.VideoCutInfo

import java.io.Serializable

/**
 * @param videoPath         源文件
 * @param audioPath         声音文件
 * @param videoCutInfo      裁剪信息
 * @param videoFileInfo     视频信息
 */
open class EditVideoSegmentData(

    @SerializedName("video_path")
    var videoPath: String = "",

    @SerializedName("audio_path")
    var audioPath: String = "",

    @SerializedName("video_cut_info")
    var videoCutInfo: VideoCutInfo? = null,

    @SerializedName("video_file_info")
    var videoFileInfo: VideoFileInfo? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoPath)
        parcel.writeString(audioPath)
        // writeParcelable stores the nested object's class name before its data, or a null marker,
        // so that readParcelable can rebuild the object or return null.
        parcel.writeParcelable(videoCutInfo, flags)
        parcel.writeParcelable(videoFileInfo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EditVideoSegmentData> = object : Parcelable.Creator<EditVideoSegmentData> {
            override fun createFromParcel(parcel: Parcel): EditVideoSegmentData {
                // The paths are non-null String fields, so a parcel from writeToParcel holds a
                // string for each, and a null read here would throw. This class's classloader
                // resolves the nested class names.
                return EditVideoSegmentData(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readParcelable<VideoCutInfo>(EditVideoSegmentData::class.java.classLoader),
                    parcel.readParcelable<VideoFileInfo>(EditVideoSegmentData::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<EditVideoSegmentData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
