/*
 * Carries the text, cover and social fields of a post being published, with Gson keys for JSON and
 * a hand-written Parcelable form. writeToParcel flattens the fields in constructor order, and the
 * nested Creator reads them back in that exact order as positional constructor arguments. Adding,
 * removing or reordering a field therefore means changing both methods and the constructor
 * together. Booleans travel as ints, and the TextExtraStruct list is framed by its size.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.editSticker.model.CoverPublishModel
import com.ss.android.ugc.aweme.model.TextExtraStruct
import com.ss.ugc.aweme.social.UnModifyPublishParams
import java.io.Serializable

open class PublishModel(
        @SerializedName("text") var text: String? = null,
        @SerializedName("cover_tsp") var coverTsp: Float = 0f,
        @SerializedName("cover_image_path") var coverImagePath: String? = null,
        @SerializedName("first_image_path") var firstImagePath: String? = null,
        @SerializedName("text_image_path") var textImagePath: String? = null,
        @SerializedName("is_first_post") var isFirstPost: Boolean = false,
        @SerializedName("hot_spot_word") var hotSpotWord: String? = null,
        @SerializedName("cover_crop_offset_x") var coverCropOffsetX: Float = 0f,
        @SerializedName("cover_crop_offset_y") var coverCropOffsetY: Float = 0f,
        @SerializedName("cover_text_info") var coverTextInfo: CoverTextInfo? = null,
        @SerializedName("text_extra") var textExtra: List<TextExtraStruct> = mutableListOf(),
        @SerializedName("save_model") var saveModel: UploadSaveModel? = null,
        @SerializedName("cover_publish_model") var coverPublishModel: CoverPublishModel? = null,
        @SerializedName("disable_delete_title_chain") var disableDeleteTitleChain: Boolean = false,
        @SerializedName("is_from_short_cut_publish") var isFromShortCutPublish: Boolean = false,
        @SerializedName("social_express_type") var socialExpressType: Int = 0,
        @SerializedName("category_da") var categoryDa: Int = 0,
        @SerializedName("unmodifiable_publish_params") var unmodifiablePublishParams: UnModifyPublishParams? = null,
        @SerializedName("fix_chain") var fixChain: String? = null,
        @SerializedName("mention_text_list") var mentionTextList: List<String> = mutableListOf(),
        @SerializedName("hashtag_text_list") var hashtagTextList: List<String> = mutableListOf()
) : Parcelable, Serializable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeFloat(coverTsp)
        parcel.writeString(coverImagePath)
        parcel.writeString(firstImagePath)
        parcel.writeString(textImagePath)
        // Booleans are written as 1 or 0, and the Creator turns them back with readInt() != 0, so
        // any nonzero int reads as true.
        parcel.writeInt(if (isFirstPost) 1 else 0)
        parcel.writeString(hotSpotWord)
        parcel.writeFloat(coverCropOffsetX)
        parcel.writeFloat(coverCropOffsetY)
        parcel.writeParcelable(coverTextInfo, flags)

        // The count goes first so the reader knows how many entries follow: a list of two writes 2
        // and then two parcelables, while an empty list writes only 0.
        parcel.writeInt(textExtra.size)
        textExtra.forEach { parcel.writeParcelable(it, flags) }

        parcel.writeParcelable(saveModel, flags)
        parcel.writeParcelable(coverPublishModel, flags)
        // These two ints and the two after them are read back in this order, so swapping any pair
        // would silently assign values to the wrong fields.
        parcel.writeInt(if (disableDeleteTitleChain) 1 else 0)
        parcel.writeInt(if (isFromShortCutPublish) 1 else 0)
        parcel.writeInt(socialExpressType)
        parcel.writeInt(categoryDa)
        parcel.writeParcelable(unmodifiablePublishParams, flags)
        parcel.writeString(fixChain)
        // String lists are written with their own length prefix and rebuilt by
        // createStringArrayList in the Creator.
        parcel.writeStringList(mentionTextList)
        parcel.writeStringList(hashtagTextList)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PublishModel> {
        /**
         * The suppression covers the cast of the ArrayList of nullable TextExtraStruct to
         * List<TextExtraStruct>, which is not checked at run time.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): PublishModel {
            return PublishModel(
                    parcel.readString(),
                    parcel.readFloat(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readParcelable(PublishModel::class.java.classLoader),
                    // size-prefixed list; entries are added as read, nulls included
                    parcel.readInt().let { size ->
                        ArrayList<TextExtraStruct?>(size).also { list ->
                            repeat(size) {
                                // PublishModel's class loader resolves the concrete Parcelable
                                // class of each entry and of the other nested models read in this
                                // method.
                                list.add(parcel.readParcelable(PublishModel::class.java.classLoader))
                            }
                        }
                    } as List<TextExtraStruct>,
                    parcel.readParcelable(PublishModel::class.java.classLoader),
                    parcel.readParcelable(PublishModel::class.java.classLoader),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readParcelable(PublishModel::class.java.classLoader),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<PublishModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is what Android reads to rebuild a
         * PublishModel from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PublishModel> = Creator()
    }
}
