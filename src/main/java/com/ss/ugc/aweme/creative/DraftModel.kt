/*
 * Describes a saved draft, with its ids, owning account, save time, edit count, version and video
 * path, for Gson JSON, Java serialization and Parcel transfer. createFromParcel reads the fields
 * in exactly the order writeToParcel writes them, so the two must change together.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @description：草稿信息
 */
open class DraftModel(
        /**
         * 草稿ID
         */
        @SerializedName("draft_id")
        var draftId: String? = null,
        /**
         * 账号id
         */
        @SerializedName("user_id")
        var userId: String? = null,
        /**
         * 保存时间
         */
        @SerializedName("save_time")
        var saveTime: Double = 0.toDouble(),

        /**
         * 编辑次数
         */
        @SerializedName("edit_frequency")
        var editFrequency: Int? = null,

        /**
         * 草稿版本号
         */
        @SerializedName("version")
        var version: Int = 3,

        @SerializedName("draft_id_for_report")
        var draftIdForReport: Int? = null,

        /**
         * 视频路径
         */
        @SerializedName("video_path")
        var videoPath: String? = null
) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(draftId)
        dest.writeString(userId)
        dest.writeDouble(saveTime)
        // Nullable ints are written as a presence flag then the value: an editFrequency of 4
        // writes 1, 4, while null writes only 0, so the reader never consumes a value that is
        // absent.
        editFrequency?.also {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        // version is non-null with a default of 3, so it is written without a flag.
        dest.writeInt(version)
        draftIdForReport?.also {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        dest.writeString(videoPath)
    }

    companion object {
        @JvmField
        val CREATOR =
                object : Parcelable.Creator<DraftModel> {
                    // Each nullable int is read back through the flag check, which restores null
                    // when the flag is 0.
                    override fun createFromParcel(source: Parcel) = DraftModel(
                            draftId = source.readString(),
                            userId = source.readString(),
                            saveTime = source.readDouble(),
                            editFrequency = if (source.readInt() != 0) source.readInt() else null,
                            version = source.readInt(),
                            draftIdForReport = if (source.readInt() != 0)  source.readInt() else null,
                            videoPath = source.readString(),
                    )

                    override fun newArray(size: Int) = arrayOfNulls<DraftModel>(size)
                }
    }
}
