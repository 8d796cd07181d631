/*
 * Holds the state of a rapid red packet, with Gson keys taken from each SerializedName annotation,
 * and can move between Android components either as a Parcelable or by Java serialization.
 * writeToParcel flattens the sixteen constructor values in declaration order. The nested creator
 * rebuilds an instance by reading them back in that same order and passing them to the
 * constructor, and the CREATOR field hands that creator to the Android framework. Both sides must
 * change together whenever a field is added, removed or reordered.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every constructor parameter has a default, so Gson or callers can build an instance with only
 * some values set; stickerType starts at -1 and challengeTaskKey at an empty string rather than
 * null.
 */
open class RapidRedPacketModel(
        @SerializedName("publish_times")
        var publishTimes: Int = 0,

        @SerializedName("limit_times")
        var limitTimes: Int = 0,

        @SerializedName("toast")
        var toast: String? = null,

        @SerializedName("actual_award_num")
        var actualAwardNum: Int = 0,

        @SerializedName("is_red_pack")
        var isRedPack: Boolean = false,

        @SerializedName("minimum_award_num")
        var minimumAwardNum: Int = 0,

        @SerializedName("limit_award_num")
        var limitAwardNum: Int = 0,

        @SerializedName("coefficient")
        var coefficient: Float = 0f,

        @SerializedName("is_next")
        var isNext: Boolean = false,

        @SerializedName("sticker_id")
        var stickerId: String? = null,

        @SerializedName("is_over_from_user")
        var isOverFromUser: Boolean = false,

        @SerializedName("sticker_type")
        var stickerType: Int = -1,

        @SerializedName("challenge_task_key")
        var challengeTaskKey: String = "",

        @SerializedName("gold_sticker_from")
        var goldStickerFrom: Int = 0,

        @SerializedName("auto_show_red_packet")
        var autoShowRedPacket: Boolean = false,

        @SerializedName("red_packet_prop_type")
        var redPacketPropType: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.publishTimes)
        parcel.writeInt(this.limitTimes)
        parcel.writeString(this.toast)
        parcel.writeInt(this.actualAwardNum)
        parcel.writeInt(if (this.isRedPack) 1 else 0)
        parcel.writeInt(this.minimumAwardNum)
        parcel.writeInt(this.limitAwardNum)
        parcel.writeFloat(this.coefficient)
        parcel.writeInt(if (this.isNext) 1 else 0)
        parcel.writeString(this.stickerId)
        parcel.writeInt(if (this.isOverFromUser) 1 else 0)
        parcel.writeInt(this.stickerType)
        parcel.writeString(this.challengeTaskKey)
        parcel.writeInt(this.goldStickerFrom)
        parcel.writeInt(if (this.autoShowRedPacket) 1 else 0)
        parcel.writeString(this.redPacketPropType)
    }

    class RapidRedPacketModelCreator : Parcelable.Creator<RapidRedPacketModel> {
        override fun newArray(size: Int): Array<RapidRedPacketModel?> {
            return arrayOfNulls(size)
        }

        /**
         * Reads must mirror writeToParcel exactly, because a parcel carries no field names. Each
         * boolean comes back as readInt() != 0, so a stored 1 yields true and a stored 0 yields
         * false.
         */
        override fun createFromParcel(parcel: Parcel): RapidRedPacketModel {
            return RapidRedPacketModel(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readFloat(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readString()
            )
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where the Android Parcelable
         * mechanism looks for the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RapidRedPacketModel> = RapidRedPacketModelCreator()
    }
}
