/*
 * Bundles the commerce data attached to a piece of content: a nested Anchor and Mission plus many
 * optional strings, an order id and two flags, all mapped from JSON by Gson and copied as a
 * Parcel. writeToParcel writes every field in declaration order. CREATOR rebuilds the object by
 * starting from default values and assigning each field from the matching read. The two methods
 * share only this implicit layout, so any field change must touch both at the same position.
 */
package com.ss.ugc.aweme.commerce

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class CommerceModel(
    @SerializedName("anchor")
    var anchor: Anchor? = null,
    @SerializedName("mission")
    var mission: Mission? = null,
    @SerializedName("national_task_enter_from")
    var nationalTaskEnterFrom: String? = null,
    @SerializedName("task_id")
    var taskId: String? = null,
    @SerializedName("star_atlas_order_id")
    var starAtlasOrderId: Long = 0,
    @SerializedName("outer_star_atlas")
    var outerStarAtlas: String? = null,
    @SerializedName("related_hot_sentence")
    var relatedHotSentence: String? = null,
    @SerializedName("sentence_id")
    var sentenceId: String? = null,
    @SerializedName("zip_uri")
    var zipUri: String? = null,
    @SerializedName("avatar_decoration_id")
    var avatarDecorationId: String? = null,
    @SerializedName("enterprise_marketing_tools_data")
    var enterpriseMarketingToolsData: String? = null,
    @SerializedName("e_marketing_tool")
    var eMarketingTool: String? = null,
    @SerializedName("commerce_data")
    var commerceData: String? = null,
    @SerializedName("seed_id")
    var seedId: String? = null,
    @SerializedName("seed_name")
    var seedName: String? = null,
    @SerializedName("refer_seed_id")
    var referSeedId: String? = null,
    @SerializedName("refer_seed_name")
    var referSeedName: String? = null,
    @SerializedName("data_type")
    var dataType: String? = null,
    @SerializedName("commerce_challenge_with_national_task")
    var commerceChallengeWithNationalTask: Boolean = false,
    @SerializedName("star_atlas_extra")
    var starAtlasExtra: String? = null,
    @SerializedName("is_star_atlas")
    var isStarAtlas: Boolean = false,
    @SerializedName("star_atlas_content")
    var starAtlasContent: String? = null,
    @SerializedName("recommend_anchor")
    var recommendAnchor: String? = null
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable records the nested object's class name before its contents, or a null
        // marker when anchor is null, so the reader can rebuild the right type; Anchor and Mission
        // therefore both have to be Parcelable.
        parcel.writeParcelable(anchor, flags)
        parcel.writeParcelable(mission, flags)
        parcel.writeString(nationalTaskEnterFrom)
        parcel.writeString(taskId)
        // starAtlasOrderId takes a full 64-bit slot, so it must be read back with readLong;
        // reading it with readInt would shift every later field.
        parcel.writeLong(starAtlasOrderId)
        parcel.writeString(outerStarAtlas)
        parcel.writeString(relatedHotSentence)
        parcel.writeString(sentenceId)
        parcel.writeString(zipUri)
        parcel.writeString(avatarDecorationId)
        parcel.writeString(enterpriseMarketingToolsData)
        parcel.writeString(eMarketingTool)
        parcel.writeString(commerceData)
        parcel.writeString(seedId)
        parcel.writeString(seedName)
        parcel.writeString(referSeedId)
        parcel.writeString(referSeedName)
        parcel.writeString(dataType)
        // The flag is stored as the int 1 or 0, and createFromParcel turns it back with != 0, so
        // true is written as 1 and comes back as true.
        parcel.writeInt(if (commerceChallengeWithNationalTask) 1 else 0)
        parcel.writeString(starAtlasExtra)
        parcel.writeInt(if (isStarAtlas) 1 else 0)
        parcel.writeString(starAtlasContent)
        parcel.writeString(recommendAnchor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommerceModel> {
        override fun createFromParcel(parcel: Parcel): CommerceModel {
            // Starting from the no-argument constructor leaves every field at its default until
            // the reads below overwrite it in write order.
            val model = CommerceModel()
            // The class loader of CommerceModel is passed so readParcelable can resolve the class
            // name written for Anchor and Mission.
            model.anchor = parcel.readParcelable(CommerceModel::class.java.classLoader)
            model.mission = parcel.readParcelable(CommerceModel::class.java.classLoader)
            model.nationalTaskEnterFrom = parcel.readString()
            model.taskId = parcel.readString()
            model.starAtlasOrderId = parcel.readLong()
            model.outerStarAtlas = parcel.readString()
            model.relatedHotSentence = parcel.readString()
            model.sentenceId = parcel.readString()
            model.zipUri = parcel.readString()
            model.avatarDecorationId = parcel.readString()
            model.enterpriseMarketingToolsData = parcel.readString()
            model.eMarketingTool = parcel.readString()
            model.commerceData = parcel.readString()
            model.seedId = parcel.readString()
            model.seedName = parcel.readString()
            model.referSeedId = parcel.readString()
            model.referSeedName = parcel.readString()
            model.dataType = parcel.readString()
            model.commerceChallengeWithNationalTask = parcel.readInt() != 0
            model.starAtlasExtra = parcel.readString()
            model.isStarAtlas = parcel.readInt() != 0
            model.starAtlasContent = parcel.readString()
            model.recommendAnchor = parcel.readString()
            return model
        }

        /**
         * Lets the Parcelable machinery allocate a typed array of the requested size, filled with
         * nulls for it to populate.
         */
        override fun newArray(size: Int): Array<CommerceModel?> {
            return arrayOfNulls(size)
        }
    }
}
