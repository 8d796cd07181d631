/*
 * Holds a recording session's segments, camera and filter state, countdown modes and text lists
 * under Gson names, and parcels them field by field. writeToParcel writes every field in
 * constructor order, putting a size int before the parcelable and int lists. ShootModelCreator
 * reads the same sequence back before calling the constructor. A field added or moved in one
 * method but not the other shifts every later read.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class ShootModel(

    @SerializedName("segment")
    var segment: MutableList<FragmentInfo> = mutableListOf(),

    @SerializedName("video_segmentsDesc")
    var videoSegmentsdesc: String? = null,

    @SerializedName("last_camera_position")
    var lastCameraPosition: Int = 0,

    @SerializedName("pic2video_text")
    var pic2videoText: ShootPic2VideoInfo? = null,

    @SerializedName("record_bgm_delay")
    var recordBgmDelay: Int = 0,

    @SerializedName("sticker_id")
    var stickerId: String? = null,

    @SerializedName("camera_lens_info")
    var cameraLensInfo: List<String> = ArrayList(),

    @SerializedName("support_retake")
    var supportRetake: Boolean? = null,

    @SerializedName("pic2video_source")
    var pic2videoSource: String? = null,

    @SerializedName("count_down_modes")
    var countDownModes: List<Int> = ArrayList(),

    @SerializedName("cur_filer_labels")
    var curFilerLabels: String? = null,

    @SerializedName("cur_filter_ids")
    var curFilterIds: String? = null,

    @SerializedName("video_speed")
    var videoSpeed: String? = null,

    @SerializedName("camera_ids")
    var cameraIds: String? = null,

    @SerializedName("message_bubble_text")
    var messageBubbleText: List<String> = ArrayList(),

    @SerializedName("ar_text")
    var arText: List<String> = ArrayList()
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes first so createFromParcel knows how many readParcelable calls follow,
        // and an empty list writes just a 0.
        dest.writeInt(this.segment.size)
        for (item in this.segment) {
            // writeParcelable stores the item's class name along with its data, which is why the
            // read side needs a class loader to rebuild each FragmentInfo.
            dest.writeParcelable(item, flags)
        }
        dest.writeString(this.videoSegmentsdesc)
        dest.writeInt(this.lastCameraPosition)
        dest.writeParcelable(this.pic2videoText, flags)
        dest.writeInt(this.recordBgmDelay)
        dest.writeString(this.stickerId)
        dest.writeStringList(this.cameraLensInfo)
        // presence flag followed by the value; a single 0 when null
        this.supportRetake?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)

        dest.writeString(this.pic2videoSource)
        // countDownModes uses the same size-then-items framing as segment, so for example modes
        // [3, 10] are written as 2, 3, 10.
        dest.writeInt(this.countDownModes.size)
        for (item in this.countDownModes) {
            dest.writeInt(item)
        }
        dest.writeString(this.curFilerLabels)
        dest.writeString(this.curFilterIds)
        dest.writeString(this.videoSpeed)
        dest.writeString(this.cameraIds)
        // These two string lists are the last items written, so createFromParcel must read them
        // after cameraIds and in this order.
        dest.writeStringList(this.messageBubbleText)
        dest.writeStringList(this.arText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShootModel> = ShootModelCreator()
    }

    class ShootModelCreator : Parcelable.Creator<ShootModel> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): ShootModel {
            val segmentSize = source.readInt()
            // null entries are kept as read from the parcel
            val segment = ArrayList<FragmentInfo?>(segmentSize)
            for (i in 0 until segmentSize) {
                // ShootModel's class loader is passed so readParcelable can resolve the class name
                // written with each entry.
                segment.add(source.readParcelable<FragmentInfo>(ShootModel::class.java.classLoader))
            }

            val videoSegmentsdesc = source.readString()
            val lastCameraPosition = source.readInt()
            val pic2videoText = source.readParcelable<ShootPic2VideoInfo>(ShootModel::class.java.classLoader)
            val recordBgmDelay = source.readInt()
            val stickerId = source.readString()
            // createStringArrayList returns null only for a list written as null, and the !! here
            // and on the two lists below turns that into a NullPointerException.
            val cameraLensInfo = source.createStringArrayList()!!
            // This decodes the flag written for supportRetake. A 0 means null with no value after
            // it, and any other value means a second int follows that gives true or false, so true
            // travels as 1, 1 and false as 1, 0.
            val supportRetake = if (source.readInt() != 0) {
                source.readInt() != 0
            } else {
                null
            }

            val pic2videoSource = source.readString()
            val countDownSize = source.readInt()
            val countDownModes = ArrayList<Int>(countDownSize)
            for (i in 0 until countDownSize) {
                countDownModes.add(source.readInt())
            }

            val curFilerLabels = source.readString()
            val curFilterIds = source.readString()
            val videoSpeed = source.readString()
            val cameraIds = source.readString()
            val messageBubbleText = source.createStringArrayList()!!
            val arText = source.createStringArrayList()!!
            // The cast changes only the static type of the list, and its entries are not checked,
            // so any null read above stays in segment.
            return ShootModel(
                segment as MutableList<FragmentInfo>,
                videoSegmentsdesc,
                lastCameraPosition,
                pic2videoText,
                recordBgmDelay,
                stickerId,
                cameraLensInfo,
                supportRetake,
                pic2videoSource,
                countDownModes,
                curFilerLabels,
                curFilterIds,
                videoSpeed,
                cameraIds,
                messageBubbleText,
                arText
            )
        }

        override fun newArray(size: Int): Array<ShootModel?> {
            return arrayOfNulls(size)
        }
    }

}
