/*
 * Carries an aspect-ratio tag, separate preview and render sizes, and a first-segment tag, all as
 * ints, through Parcels, Java serialization and Gson. writeToParcel writes the six ints in
 * declaration order, and AspectRatioDataCreator.readFromParcel reads them back in that order.
 * Because every field is an Int, an order mismatch would not fail; it would quietly move values
 * between fields, for example swapping a width with a height.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class AspectRatioData : Parcelable, Serializable {

    /**
     * Tag values are not interpreted in this class; it only stores and transports them.
     */
    @SerializedName("aspect_ratio_ratio_tag")
    var aspectRatioRatioTag: Int = 0        //表示比例的Tag

    @SerializedName("aspect_ratio_preview_width")
    var aspectRatioPreviewWidth: Int = 0   //预览尺寸

    @SerializedName("aspect_ratio_preview_height")
    var aspectRatioPreviewHeight: Int = 0  //预览尺寸高度

    @SerializedName("aspect_ratio_render_width")
    var aspectRatioRenderWidth: Int = 0   //渲染尺寸

    @SerializedName("aspect_ratio_render_height")
    var aspectRatioRenderHeight: Int = 0   //渲染尺寸

    @SerializedName("aspect_ratio_first_segment_ratio_tag")
    var aspectRatioFirstSegmentRatioTag: Int = 0   //第一段的比例

    /**
     * Defaults both preview and render sizes to 720 by 1280, a ratio of 720/1280 = 0.5625, which
     * is 9:16 with width below height. aspectRatioFirstSegmentRatioTag starts at -1, while
     * aspectRatioRatioTag stays 0.
     */
    constructor() : super() {
        aspectRatioPreviewWidth = 720
        aspectRatioPreviewHeight = 1280
        aspectRatioRenderWidth = 720
        aspectRatioRenderHeight = 1280
        aspectRatioFirstSegmentRatioTag = -1
    }

    constructor(aspectRatioRatioTag: Int,
                aspectRatioPreviewWidth: Int,
                aspectRatioPreviewHeight: Int,
                aspectRatioRenderWidth: Int,
                aspectRatioRenderHeight: Int,
                aspectRatioFirstSegmentRatioTag: Int) : super() {
        this.aspectRatioRatioTag = aspectRatioRatioTag
        this.aspectRatioPreviewWidth = aspectRatioPreviewWidth
        this.aspectRatioPreviewHeight = aspectRatioPreviewHeight
        this.aspectRatioRenderWidth = aspectRatioRenderWidth
        this.aspectRatioRenderHeight = aspectRatioRenderHeight
        this.aspectRatioFirstSegmentRatioTag = aspectRatioFirstSegmentRatioTag
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Six ints at four bytes each make 24 bytes of payload, written in field declaration order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(aspectRatioRatioTag)
        dest.writeInt(aspectRatioPreviewWidth)
        dest.writeInt(aspectRatioPreviewHeight)
        dest.writeInt(aspectRatioRenderWidth)
        dest.writeInt(aspectRatioRenderHeight)
        dest.writeInt(aspectRatioFirstSegmentRatioTag)
    }

    class AspectRatioDataCreator : Parcelable.Creator<AspectRatioData> {
        override fun createFromParcel(parcel: Parcel): AspectRatioData {
            return readFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<AspectRatioData?> {
            return allocateArray(size)
        }

        /**
         * Maps the six reads positionally onto the constructor parameters, so this list and
         * writeToParcel must be edited together.
         */
        fun readFromParcel(source: Parcel): AspectRatioData {
            return AspectRatioData(
                    source.readInt(),//aspectRatioRatioTag: Int
                    source.readInt(),//aspectRatioPreviewWidth: Int
                    source.readInt(),//aspectRatioPreviewHeight: Int
                    source.readInt(),//aspectRatioRenderWidth: Int
                    source.readInt(),//aspectRatioRenderHeight: Int
                    source.readInt() //aspectRatioFirstSegmentRatioTag: Int
            )
        }

        fun allocateArray(size: Int): Array<AspectRatioData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AspectRatioData> = AspectRatioDataCreator()
    }
}
