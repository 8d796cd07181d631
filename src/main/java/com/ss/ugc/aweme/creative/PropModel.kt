/*
 * Holds the prop-related draft fields, maps them to JSON keys through Gson's SerializedName, and
 * sends them across Parcels through writeToParcel and the nested Creator. writeToParcel and
 * createFromParcel must handle the six fields in the same order, because the Creator reads them
 * positionally into the constructor. Any null field is written and read back as null.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.effect.MultiSegmentPropExtra
import com.ss.android.ugc.aweme.sticker.StickerInfo
import java.io.Serializable

open class PropModel(
    @SerializedName("from_prop_id") var fromPropId: String? = null,
    @SerializedName("multi_segment_prop_clips_info") var multiSegmentPropClipsInfo: MultiSegmentPropExtra? = null,
    @SerializedName("is_default_prop") var isDefaultProp: String? = null,
    @SerializedName("cher_effect_param") var cherEffectParam: DraftCherEffectParam? = null,
    @SerializedName("from_prop_effect_parent_id") var fromPropEffectParentId: String? = null,
    @SerializedName("stickerInfo") var stickerinfo: StickerInfo? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fromPropId)
        parcel.writeParcelable(multiSegmentPropClipsInfo, flags)
        parcel.writeString(isDefaultProp)
        parcel.writeParcelable(cherEffectParam, flags)
        parcel.writeString(fromPropEffectParentId)
        // StickerInfo goes through Java serialization rather than Parcelable, so the Creator reads
        // it with readSerializable and casts it back to StickerInfo.
        parcel.writeSerializable(stickerinfo)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PropModel> {
        override fun createFromParcel(parcel: Parcel): PropModel {
            return PropModel(
                parcel.readString(),
                parcel.readParcelable(PropModel::class.java.classLoader),
                parcel.readString(),
                parcel.readParcelable(PropModel::class.java.classLoader),
                parcel.readString(),
                parcel.readSerializable() as StickerInfo?
            )
        }

        override fun newArray(size: Int): Array<PropModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field on PropModel, which is the name Android looks up
         * to rebuild instances from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PropModel> = Creator()
    }
}
