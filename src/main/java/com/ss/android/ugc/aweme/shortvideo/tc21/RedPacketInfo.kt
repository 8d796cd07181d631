/*
 * Holds red packet data for a video, parsed from JSON through the Gson key names and passed
 * between Android components through Parcel or Java serialization. The predicate methods sort a
 * packet by its numeric type and by whether its coupon or packet id is filled in. writeToParcel
 * and ParcelCreator.readFromParcel must keep the same field order and encoding, or every field
 * after the first mismatch is read wrongly.
 */
package com.ss.android.ugc.aweme.shortvideo.tc21

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RedPacketInfo(
    @SerializedName("video_red_packet_type")
    var rpType: Int? = null,
    @SerializedName(value = "video_red_packet_coupon_id")
    var couponId: String? = null,
    @SerializedName(value = "video_red_packet_num")
    var redPacketNum: Int? = null,
    @SerializedName(value = "video_red_packet_uri")
    var trackUploadId: String? = null,
    @SerializedName(value = "video_red_packet_id")
    var redPacketId: String? = null,
    @SerializedName(value = "video_red_packet_order_id")
    var redPacketOrderId: String? = null,
    @SerializedName(value = "video_red_packet_has_paid")
    var redPacketHasPaid: Boolean = false,
    @SerializedName(value = "first_show_time")
    var firstTime: String? = null,
    @SerializedName(value = "has_save_draft")
    var hasSaveDraft: Boolean = false,
    @SerializedName(value = "biz_extra")
    var bizExtra: String? = null
) : Parcelable, Serializable {

    companion object
    {

        @JvmField
        var changeQuickRedirect : ChangeQuickRedirect? = null
        // Exposed as a static field so Android's Parcelable lookup finds the creator by the name
        // CREATOR.
        @JvmField
        val CREATOR = ParcelCreator()
        // isTrackRp and isSimpleRp compare rpType against the literals 1 and 2, which match these
        // constants.
        const val TYPE_TRACK_STICKER = 1
        const val TYPE_SIMPLE = 2
    }

    /**
     * True only for rpType 1; a null rpType gives false.
     */
    fun isTrackRp(): Boolean {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 36772)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else rpType != null && rpType == 1
    }

    fun isSimpleRp(): Boolean {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 36765)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else rpType != null && rpType == 2
    }

    /**
     * An empty couponId counts as no coupon, so both null and "" give false.
     */
    fun isCouponRp(): Boolean {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 36769)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else !(couponId == null || couponId!!.isEmpty())
    }

    /**
     * A coupon packet counts as paid whatever its ids hold. Otherwise the result is whether
     * redPacketId is non-empty. Example: couponId "C" with a null redPacketId gives true, and a
     * null couponId with redPacketId "" gives false. The redPacketHasPaid field is not read here.
     */
    fun hasPaid(): Boolean {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 36767)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else {
            if (!isCouponRp()) {
                return !(redPacketId == null || redPacketId!!.isEmpty())
            }
            true
        }
    }

    /**
     * Same check as the non-coupon branch of hasPaid, with no coupon shortcut.
     */
    fun c2cHasPaid(): Boolean {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 36770)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else !(redPacketId == null || redPacketId!!.isEmpty())
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A nullable Int is written as a presence flag followed by its value: rpType 2 writes 1 then
     * 2, and a null rpType writes a single 0. Booleans are written as 1 or 0, and strings go
     * through writeString, which also accepts null.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        if (PatchProxy.proxy(arrayOf(parcel, i), this, changeQuickRedirect, false, 36768).isSupported) {
            return
        }
        if (rpType != null) {
            parcel.writeInt(1)
            parcel.writeInt(rpType!!.toInt())
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(couponId)
        if (redPacketNum != null) {
            parcel.writeInt(1)
            parcel.writeInt(redPacketNum!!.toInt())
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(trackUploadId)
        parcel.writeString(redPacketId)
        parcel.writeString(redPacketOrderId)
        parcel.writeInt(if (redPacketHasPaid) 1 else 0)
        parcel.writeString(firstTime)
        parcel.writeInt(if (hasSaveDraft) 1 else 0)
        parcel.writeString(bizExtra)
    }

    /**
     * Both Creator methods delegate to the public helpers below.
     */
    class ParcelCreator : Parcelable.Creator<RedPacketInfo?> {

        companion object {

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun createFromParcel(parcel: Parcel): RedPacketInfo? {
            return readFromParcel(parcel)
        }

        override fun newArray(i: Int): Array<RedPacketInfo?> {
            return createArray(i)
        }

        /**
         * Kotlin evaluates the constructor arguments left to right, so the reads run in the same
         * order as writeToParcel. A flag of 0 yields null without reading a value, and the next
         * read goes to couponId. Any nonzero boolean int becomes true.
         */
        fun readFromParcel(parcel: Parcel): RedPacketInfo? {
            val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(parcel), this, changeQuickRedirect, false, 36761)
            return if (proxy.isSupported) {
                proxy.result as RedPacketInfo
            } else RedPacketInfo(
                if (parcel.readInt() != 0) Integer.valueOf(parcel.readInt()) else null,
                parcel.readString(),
                if (parcel.readInt() != 0) Integer.valueOf(parcel.readInt()) else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        /**
         * The array is only allocated; every slot stays null until the caller fills it.
         */
        fun createArray(i: Int): Array<RedPacketInfo?> {
            return arrayOfNulls(i)
        }
    }
}
