/*
 * Keeps the settings of a cut-same template edit, such as edit texts, template type, music and
 * template ids, source video segments and open-platform keys. It can travel as Gson JSON under the
 * listed keys, as a Java Serializable, or through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel form a pair: the creator reads each field back in exactly the order it
 * was written. A field that is added, removed or moved must therefore change in both.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class CutSameModel(
    @SerializedName("edit_texts")
    var editTexts: List<String> = ArrayList(),

    @SerializedName("template_type")
    var templateType: Int = 0,

    @SerializedName("music_id")
    var musicId: String? = null,

    @SerializedName("cut_same_id")
    var cutSameId: String? = null,

    @SerializedName("src_video_data_list")
    var srcVideoDataList: List<EditVideoSegmentData> = ArrayList(),

    @SerializedName("concat_file_path")
    var concatFilePath: String? = null,

    @SerializedName("is_h5")
    var isH5: Boolean = false,

    @SerializedName("open_platform_key")
    var openPlatformKey: String? = null,

    @SerializedName("open_platform_share_id")
    var openPlatformShareId: String? = null,

    @SerializedName("conact_workspace_id")
    var conactWorkspaceId: String? = null,

    @SerializedName("origin_textList")
    var originTextlist: List<String> = ArrayList(),

    @SerializedName("cutsame_resolution_flag")
    var cutsameResolutionFlag: Int = 0,

    /**
     * 模板来源
     */
    @SerializedName("template_source")
    var templateSource: Int? = null
) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(editTexts)
        dest.writeInt(templateType)
        dest.writeString(musicId)
        dest.writeString(cutSameId)
        // The count goes first so createFromParcel knows how many segments follow; an empty list
        // writes only 0.
        dest.writeInt(srcVideoDataList.size)
        srcVideoDataList.forEach {
            dest.writeParcelable(it, flags)
        }
        dest.writeString(concatFilePath)
        // The flag is stored as 1 or 0 and read back as true for any non-zero int.
        dest.writeInt(if (isH5) 1 else 0)
        dest.writeString(openPlatformKey)
        dest.writeString(openPlatformShareId)
        dest.writeString(conactWorkspaceId)
        dest.writeStringList(originTextlist)
        dest.writeInt(cutsameResolutionFlag)
        // Nullable templateSource is written as a presence flag then the value: 5 writes 1 then 5,
        // and null writes only 0.
        templateSource?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<CutSameModel> {

                override fun createFromParcel(source: Parcel) = CutSameModel(
                    editTexts = source.createStringArrayList(),
                    templateType = source.readInt(),
                    musicId = source.readString(),
                    cutSameId = source.readString(),
                    srcVideoDataList = (1..source.readInt()).map {
                        // The range 1..n yields n reads, and a count of 0 gives the empty range
                        // 1..0, so no segment is read; the model's class loader resolves each
                        // segment class.
                        source.readParcelable<EditVideoSegmentData>(CutSameModel::class.java.classLoader)
                    }.toMutableList(),
                    concatFilePath = source.readString(),
                    isH5 = source.readInt() != 0,
                    openPlatformKey = source.readString(),
                    openPlatformShareId = source.readString(),
                    conactWorkspaceId = source.readString(),
                    originTextlist = source.createStringArrayList(),
                    cutsameResolutionFlag = source.readInt(),
                    templateSource = if (source.readInt() != 0) {
                        // Read only after a non-zero flag, mirroring writeToParcel.
                        source.readInt()
                    } else {
                        null
                    }
                )

                override fun newArray(size: Int) = arrayOfNulls<CutSameModel>(size)
            }
    }
}
