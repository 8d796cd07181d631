/*
 * Gathers smart-video editing state, mapped to JSON keys and flattened to a Parcel: the chosen
 * media, extra string pairs, template data held as strings, template media items, a type code and
 * a music-changed flag. writeToParcel writes each collection as a count followed by its elements,
 * and each scalar as one string or int. The creator's reader consumes them in exactly that order.
 * A Parcel holds no field names, so a field added or moved on one side must be matched on the
 * other, or every later read takes the wrong bytes.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.mediachoose.helper.MediaModel
import com.ss.android.ugc.aweme.smartvideo.SVMediaItem
import java.io.Serializable

open class SmartVideoModel constructor(
    @SerializedName(value = "sv_selected_media") var svSelectedMedia: List<MediaModel> = arrayListOf<MediaModel>(),
    @SerializedName(value = "sv_extra") var svExtra: Map<String, String> = linkedMapOf<String, String>(),
    @SerializedName(value = "sv_recommend_template_list") var svRecommendTemplateList: String? = null,
    @SerializedName(value = "sv_selected_template") var svSelectedTemplate: String? = null,
    @SerializedName(value = "sv_selected_template_media_item_list") var svSelectedTemplateMediaItemList: List<SVMediaItem> = arrayListOf<SVMediaItem>(),
    @SerializedName(value = "sv_selected_template_text_item_list") var svSelectedTemplateTextItemList: String? = null,
    @SerializedName(value = "smart_video_type") var smartVideoType: Int = -1,
    @SerializedName(value = "smart_video_music_has_changed") var smartVideoMusicHasChanged: Boolean = false
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val svSelectedMediaSize = svSelectedMedia.size
        parcel.writeInt(svSelectedMediaSize)
        svSelectedMedia.forEach { parcel.writeParcelable(it, flags) }

        val svExtraSize = svExtra.size
        parcel.writeInt(svExtraSize)
        // Each entry goes out as its key and then its value, so the reader pairs consecutive
        // strings. For example, two entries give the count 2 followed by four strings.
        svExtra.forEach { parcel.writeString(it.key); parcel.writeString(it.value) }

        parcel.writeString(svRecommendTemplateList)
        parcel.writeString(svSelectedTemplate)

        val svSelectedTemplateMediaItemListSize = svSelectedTemplateMediaItemList.size
        parcel.writeInt(svSelectedTemplateMediaItemListSize)
        svSelectedTemplateMediaItemList.forEach { parcel.writeParcelable(it, flags) }

        parcel.writeString(svSelectedTemplateTextItemList)
        parcel.writeInt(smartVideoType)
        parcel.writeInt(if (smartVideoMusicHasChanged == true) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SmartVideoModel> = SmartVideoModelParcelCreator()
    }

    class SmartVideoModelParcelCreator : Parcelable.Creator<SmartVideoModel> {
        override fun createFromParcel(parcel: Parcel): SmartVideoModel =
            SmartVideoModel(parcel)

        override fun newArray(size: Int): Array<SmartVideoModel?> = arrayOfNulls(size)

        fun SmartVideoModel(parcel: Parcel): SmartVideoModel {
            return SmartVideoModel(
                parcel.readInt().let { size ->
                    ArrayList<MediaModel>(size).also {
                        for (i in 0 until size) {
                            it += parcel.readParcelable<MediaModel>(SmartVideoModel::class.java.classLoader)
                        }
                    }
                },
                parcel.readInt().let { size ->
                    LinkedHashMap<String, String>(size).also {
                        for (i in 0 until size) {
                            // The key is read before the value, matching the order used in
                            // writeToParcel. A repeated key would keep only its last value.
                            parcel.readString().let { k -> it[k] = parcel.readString() }
                        }
                    }
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { size ->
                    ArrayList<SVMediaItem>(size).also {
                        for (i in 0 until size) {
                            it += parcel.readParcelable<SVMediaItem>(SmartVideoModel::class.java.classLoader)
                        }
                    }
                },
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }
    }
}
