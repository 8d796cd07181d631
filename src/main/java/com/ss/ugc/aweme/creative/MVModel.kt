/*
 * Carries the settings and media lists for creating an MV or photo template, with Gson names for
 * JSON and two binary forms: Java serialization and an Android Parcel. writeToParcel writes every
 * field in constructor order, and MVModelCreator.createFromParcel reads them back in that same
 * order by position, with no tags. A field added, removed or moved in one must therefore change in
 * the other at the same spot. Optional Boolean and Int fields travel as a 1/0 presence flag,
 * followed by the value only when it is present.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.mvtheme.BeatMvInfo
import com.ss.android.ugc.aweme.mvtheme.BirthdayBlessMvParam
import com.ss.android.ugc.aweme.mvtheme.MvCreateVideoData
import com.ss.android.ugc.aweme.mvtheme.MvSourceItemInfo
import com.ss.android.ugc.aweme.shortvideo.AVUploadMiscInfoStruct
import java.io.Serializable

open class MVModel constructor(
        @SerializedName(value = "slideshow_mv_id") var slideshowMvId: String? = null,
        @SerializedName(value = "template_type") var templateType: Int = 0,
        @SerializedName(value = "mv_id") var mvId: String? = null,
        @SerializedName(value = "music_ids") var musicIds: MutableList<String> = ArrayList(),
        @SerializedName(value = "materials") var materials: MutableList<String> = ArrayList(),
        @SerializedName(value = "server_material_data") var serverMaterialData: MutableList<NetFileBean> = ArrayList(),
        @SerializedName(value = "res_ratio") var resRatio: Int = 0,
        /**
         * 照片模版，是否用MV的音乐
         */
        @SerializedName(value = "is_photo_mv_music") var isPhotoMvMusic: Boolean = false,
        /**
         * 照片模版，是否用1080P模式
         */
        @SerializedName(value = "is_photo_mv_mode_1080p") var isPhotoMvMode1080p: Boolean = false,
        @SerializedName(value = "misc_info") var miscInfo: AVUploadMiscInfoStruct? = null,
        @SerializedName(value = "is_use_rgba_mode") var isUseRgbaMode: Boolean? = null,
        @SerializedName(value = "rgba_mode_res_ratio") var rgbaModeResRatio: Int = 0,
        @SerializedName(value = "source_item_list") var sourceItemList: MutableList<MvSourceItemInfo> = ArrayList(),
        @SerializedName(value = "select_media_list") var selectMediaList: MutableList<String> = ArrayList(),
        @SerializedName(value = "select_src_media_list") var selectSrcMediaList: MutableList<String> = ArrayList(),
        @SerializedName(value = "photo_to_save") var photoToSave: MutableList<String> = ArrayList(),
        @SerializedName(value = "mv_video_cover") var mvVideoCover: String? = null,
        @SerializedName(value = "mv_video_cover_start_time") var mvVideoCoverStartTime: Int? = null,
        @SerializedName(value = "mv_contact_video_path") var mvContactVideoPath: String? = null,
        @SerializedName(value = "mv_video_res_unzip_path") var mvVideoResUnzipPath: String? = null,
        @SerializedName(value = "mv_auto_save_toast") var mvAutoSaveToast: String? = null,
        @SerializedName(value = "is_upload_sticker") var isUploadSticker: Boolean? = null,
        /**
         * 卡点模板参数
         */
        @SerializedName(value = "is_beat_mv") var isBeatMv: Boolean = false,
        @SerializedName(value = "beat_mv_bit_info") var beatMvBitInfo: BeatMvInfo? = null,
        @SerializedName(value = "is_red_packet_mv") var isRedPacketMv: Boolean = false,
        @SerializedName(value = "birthday_bless_mv_param") var birthdayBlessMvParam: BirthdayBlessMvParam? = null,
        @SerializedName(value = "classics_mv_mode_resolution") var classicsMvModeResolution: Int = 0,
        @SerializedName(value = "mv_create_video_data") var mvCreateVideoData: MvCreateVideoData? = null,
        @SerializedName(value = "local_algorithm_materials") var localAlgorithmMaterials: MutableList<String> = ArrayList()
):  Parcelable, Serializable {

    override fun describeContents() = 0

    // Returns Unit from the with block; each write here pairs with the read at the same position
    // in createFromParcel.
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(slideshowMvId)
        writeInt(templateType)
        writeString(mvId)
        writeStringList(musicIds)
        writeStringList(materials)
        // Lists of objects are written as a size prefix and then one entry each, so the reader
        // knows how many readParcelable calls to make; an empty list writes just 0.
        writeInt(serverMaterialData.size)
        serverMaterialData.forEach {
            this.writeParcelable(it, flags)
        }
        writeInt(resRatio)
        // Non-null Booleans are stored as ints because the reader rebuilds them with readInt() !=
        // 0.
        writeInt((if (isPhotoMvMusic) 1 else 0))
        writeInt((if (isPhotoMvMode1080p) 1 else 0))
        writeSerializable(miscInfo)
        // Presence flag for the nullable Boolean: null writes only 0, false writes 1 then 0, and
        // true writes 1 then 1, so the reader can tell null from false.
        writeInt(if(isUseRgbaMode != null) 1 else 0)
        isUseRgbaMode?.let { isUseRgbaMode ->
            writeInt(if (isUseRgbaMode) 1 else 0)
        }
        writeInt(rgbaModeResRatio)
        // Each source item goes through Java serialization rather than Parcelable, again after a
        // count.
        writeInt(sourceItemList.size)
        sourceItemList.forEach {
            this.writeSerializable(it)
        }
        writeStringList(selectMediaList)
        writeStringList(selectSrcMediaList)
        writeStringList(photoToSave)
        writeString(mvVideoCover)
        // The nullable cover time uses the same flag scheme: 1500 writes 1 then 1500, while null
        // writes 0 alone.
        writeInt(if(mvVideoCoverStartTime != null) 1 else 0)
        mvVideoCoverStartTime?.let {
            writeInt(it)
        }
        writeString(mvContactVideoPath)
        writeString(mvVideoResUnzipPath)
        writeString(mvAutoSaveToast)
        writeInt(if(isUploadSticker != null) 1 else 0)
        isUploadSticker?.let {
            writeInt(if (it) 1 else 0)
        }
        writeInt(if(isBeatMv) 1 else 0)
        // writeSerializable accepts null here and readSerializable returns null for it, which the
        // nullable casts in the reader rely on.
        writeSerializable(beatMvBitInfo)
        writeInt(if(isRedPacketMv) 1 else 0)
        writeSerializable(birthdayBlessMvParam)
        writeInt(classicsMvModeResolution)
        writeSerializable(mvCreateVideoData)
        writeStringList(localAlgorithmMaterials)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MVModel> = MVModelCreator()
    }

    class MVModelCreator : Parcelable.Creator<MVModel> {
        /**
         * Arguments are passed by position, so each Parcel read must sit in the constructor slot
         * whose field was written at that point; a skipped or extra read shifts every later field.
         */
        override fun createFromParcel(source: Parcel): MVModel = MVModel(
                source.readString(),
                source.readInt(),
                source.readString(),
                source.createStringArrayList(),
                source.createStringArrayList(),
                ArrayList<NetFileBean>().apply {
                        // Reads the count written by writeToParcel and then that many entries,
                        // using MVModel's class loader to resolve the entry classes.
                        val count = source.readInt()
                        for(i in 0 until count) {
                            add(source.readParcelable(MVModel::class.java.classLoader))
                        }
                },
                source.readInt(),
                source.readInt() != 0,
                source.readInt() != 0,
                source.readSerializable() as AVUploadMiscInfoStruct?,
                if(source.readInt() != 0) source.readInt() != 0 else null,
                source.readInt(),
                ArrayList<MvSourceItemInfo>().apply {
                    val count = source.readInt()
                    for(i in 0 until count) {
                        add(source.readSerializable() as MvSourceItemInfo)
                    }
                },
                source.createStringArrayList(),
                source.createStringArrayList(),
                source.createStringArrayList(),
                source.readString(),
                if(source.readInt() != 0) source.readInt() else null,
                source.readString(),
                source.readString(),
                source.readString(),
                if(source.readInt() != 0) source.readInt() != 0 else null,
                source.readInt() != 0,
                source.readSerializable() as BeatMvInfo?,
                source.readInt() != 0,
                source.readSerializable() as BirthdayBlessMvParam?,
                source.readInt(),
                source.readSerializable() as MvCreateVideoData?,
                source.createStringArrayList()
        )

        /**
         * Used by the framework to size arrays of MVModel; every entry starts as null.
         */
        override fun newArray(size: Int): Array<MVModel?> = arrayOfNulls(size)
    }
}
