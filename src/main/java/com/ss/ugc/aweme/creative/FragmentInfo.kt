/*
 * Holds the settings used for one recorded fragment, such as camera, beauty, filter, sticker,
 * speed, prop, challenge and window data, as a mutable open class whose properties Gson maps
 * through the serialized names. It also crosses process or component boundaries as a Parcelable
 * and can be Java-serialized. writeToParcel and CREATOR.createFromParcel form a pair: a Parcel
 * carries no field names, so both must handle the same values, in the same order, with the same
 * types. Nested objects delegate to their own Parcelable code, and nullable Booleans are framed
 * with a presence flag.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.shortvideo.ui.EmbaddedWindowInfo
import java.io.Serializable

/**
 * Every property has a default, so FragmentInfo() yields zero numbers, false flags, empty lists
 * and null references; all are public vars, so any holder can change a fragment after it is built.
 */
open class FragmentInfo(
        @SerializedName("camera_position")
        var cameraPosition: Int = 0,
        @SerializedName("beauty_meta_data")
        var beautyMetaData: MutableList<BeautyMetaData> = mutableListOf(),
        @SerializedName("filter_id")
        var filterId: String? = null,
        @SerializedName("filter_name")
        var filterName: String? = null,
        @SerializedName("sticker_id")
        var stickerId: String? = null,
        @SerializedName("speed")
        var speed: Double = 0.0,
        @SerializedName("anti_shake")
        var antiShake: Boolean = false,
        @SerializedName("ar_text")
        var arText: MutableList<String> = ArrayList(),
        @SerializedName("prop_text")
        var propText: MutableList<String> = ArrayList(),
        @SerializedName("delay_record_mode")
        var delayRecordMode: Int = 0,
        @SerializedName("pic2video_source")
        var pic2videoSource: String? = null,
        @SerializedName("record_duration")
        var recordDuration: Int = 0,
        @SerializedName("prop_video")
        var propVideo: BackgroundVideoData? = null,
        @SerializedName("is_use_upload_sticker")
        var isUseUploadSticker: Boolean = false,
        @SerializedName("upload_type_sticker_select_media_size")
        var uploadTypeStickerSelectMediaSize: Int = 0,
        @SerializedName("prop_save_photo")
        var propSavePhoto: SavePhotoPropData? = null,
        @SerializedName("is_commerce")
        var isCommerce: Boolean = false,
        @SerializedName("sticker_poi_id")
        var stickerPoiId: String? = null,
        @SerializedName("security")
        var security: RecordSecurityData? = null,
        @SerializedName("prop_bind_music_ids")
        var propBindMusicIds: MutableList<String> = ArrayList(),
        @SerializedName("challenge")
        var challenge: FragmentChallengeData? = null,
        @SerializedName("support_retake")
        var supportRetake: Boolean = false,
        @SerializedName("camera_length_info")
        var cameraLengthInfo: String? = null,
        @SerializedName("duet_green_screen_appearance_duration")
        var duetGreenScreenAppearanceDuration: Int = 0,
        @SerializedName("prop_info")
        var propInfo: FragmentPropInfo? = null,
        @SerializedName("edit_page_button_style")
        var editPageButtonStyle: Int = 0,
        @SerializedName("words")
        var words: String? = null,
        @SerializedName("window_info")
        var windowInfo: EmbaddedWindowInfo? = null,
        @SerializedName("is_use_text_sticker")
        var isUseTextSticker: Boolean? = null,
        @SerializedName("sticker_name")
        var stickerName: String? = null,
        @SerializedName("is_support_extract_frame")
        var isSupportExtractFrame: Boolean? = null
) : Parcelable, Serializable {
    // Returns 0 because no file descriptors or other special objects are written to the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // The write order here is the read order in createFromParcel; a new field must be added at the
    // same position in both, or every later value is read from the wrong slot.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cameraPosition)
        // The size goes first so the reader knows how many entries follow; two beauty entries give
        // the int 2 and then two parcelables.
        parcel.writeInt(beautyMetaData.size)
        beautyMetaData.forEach {
            // writeParcelable records the concrete class name before the content, which is why the
            // reader passes a class loader.
            parcel.writeParcelable(it, flags)
        }
        parcel.writeString(filterId)
        parcel.writeString(filterName)
        parcel.writeString(stickerId)
        parcel.writeDouble(speed)
        // Booleans go out as ints 1 or 0 and are read back with != 0.
        parcel.writeInt(if (antiShake) 1 else 0)
        parcel.writeStringList(arText)
        parcel.writeStringList(propText)
        parcel.writeInt(delayRecordMode)
        parcel.writeString(pic2videoSource)
        parcel.writeInt(recordDuration)
        // A null propVideo is written as a null marker and comes back as null from readParcelable,
        // so nested objects need no separate presence flag.
        parcel.writeParcelable(propVideo, flags)
        parcel.writeInt(if (isUseUploadSticker) 1 else 0)
        parcel.writeInt(uploadTypeStickerSelectMediaSize)
        parcel.writeParcelable(propSavePhoto, flags)
        parcel.writeInt(if (isCommerce) 1 else 0)
        parcel.writeString(stickerPoiId)
        parcel.writeParcelable(security, flags)
        parcel.writeStringList(propBindMusicIds)
        parcel.writeParcelable(challenge, flags)
        parcel.writeInt(if (supportRetake) 1 else 0)
        parcel.writeString(cameraLengthInfo)
        parcel.writeInt(duetGreenScreenAppearanceDuration)
        parcel.writeParcelable(propInfo, flags)
        parcel.writeInt(editPageButtonStyle)
        parcel.writeString(words)
        parcel.writeParcelable(windowInfo, flags)
        // A nullable Boolean takes one or two ints: null writes only 0, true writes 1 then 1, and
        // false writes 1 then 0, so null survives the round trip as null and does not turn into
        // false.
        isUseTextSticker?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(stickerName)
        isSupportExtractFrame?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
    }

    // Android looks up a static field named CREATOR to rebuild instances, and naming the companion
    // object CREATOR supplies it.
    companion object CREATOR : Parcelable.Creator<FragmentInfo> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): FragmentInfo {
            // Reads mirror writeToParcel one for one; reading one value too many or too few shifts
            // every later field.
            val cameraPosition = parcel.readInt()
            // Entries are taken as read, null ones included
            val beautyMetaData = ArrayList<BeautyMetaData?>().apply {
                // Reads the count written first, then exactly that many parcelables.
                repeat(parcel.readInt()) {
                    // This class's class loader is used to resolve the class names that
                    // writeParcelable stored.
                    add(parcel.readParcelable(FragmentInfo::class.java.classLoader))
                }
            }
            val filterId = parcel.readString()
            val filterName = parcel.readString()
            val stickerId = parcel.readString()
            val speed = parcel.readDouble()
            val antiShake = parcel.readInt() != 0
            // The writer never passes null for these lists because their property types are
            // non-null, so parcels produced by writeToParcel always hold a list here.
            val arText = parcel.createStringArrayList()!!
            val propText = parcel.createStringArrayList()!!
            val delayRecordMode = parcel.readInt()
            val pic2videoSource = parcel.readString()
            val recordDuration = parcel.readInt()
            val propVideo = parcel.readParcelable<BackgroundVideoData>(FragmentInfo::class.java.classLoader)
            val isUseUploadSticker = parcel.readInt() != 0
            val uploadTypeStickerSelectMediaSize = parcel.readInt()
            val propSavePhoto = parcel.readParcelable<SavePhotoPropData>(FragmentInfo::class.java.classLoader)
            val isCommerce = parcel.readInt() != 0
            val stickerPoiId = parcel.readString()
            val security = parcel.readParcelable<RecordSecurityData>(FragmentInfo::class.java.classLoader)
            val propBindMusicIds = parcel.createStringArrayList()!!
            val challenge = parcel.readParcelable<FragmentChallengeData>(FragmentInfo::class.java.classLoader)
            val supportRetake = parcel.readInt() != 0
            val cameraLengthInfo = parcel.readString()
            val duetGreenScreenAppearanceDuration = parcel.readInt()
            val propInfo = parcel.readParcelable<FragmentPropInfo>(FragmentInfo::class.java.classLoader)
            val editPageButtonStyle = parcel.readInt()
            val words = parcel.readString()
            val windowInfo = parcel.readParcelable<EmbaddedWindowInfo>(FragmentInfo::class.java.classLoader)
            // The value int is read only when the presence flag is nonzero, mirroring the one- or
            // two-int framing on the write side.
            val isUseTextSticker = if (parcel.readInt() != 0) {
                parcel.readInt() != 0
            } else null
            val stickerName = parcel.readString()
            val isSupportExtractFrame = if (parcel.readInt() != 0) {
                parcel.readInt() != 0
            } else null
            // Arguments are positional, so their order must match the constructor's parameter
            // list.
            return FragmentInfo(cameraPosition, beautyMetaData as MutableList<BeautyMetaData>, filterId, filterName, stickerId,
                    speed, antiShake, arText, propText, delayRecordMode, pic2videoSource,
                    recordDuration, propVideo, isUseUploadSticker, uploadTypeStickerSelectMediaSize,
                    propSavePhoto, isCommerce, stickerPoiId, security, propBindMusicIds, challenge,
                    supportRetake, cameraLengthInfo, duetGreenScreenAppearanceDuration, propInfo,
                    editPageButtonStyle, words, windowInfo, isUseTextSticker, stickerName,
                    isSupportExtractFrame)
        }

        /**
         * Android uses this to build typed arrays when unparcelling arrays of FragmentInfo.
         */
        override fun newArray(size: Int): Array<FragmentInfo?> {
            return arrayOfNulls(size)
        }
    }
}
