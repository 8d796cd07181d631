/*
 * Records a video file's width, height and duration, plus optional fps, bitrate, codec type, key
 * frame count and gop. It moves between components as a Parcelable or through Java serialization.
 * Omitted trailing arguments take the constants below or 0, and @JvmOverloads gives Java callers
 * the matching shorter constructors. resolution, toString and writeToParcel consult
 * PatchProxy.proxy first, while equals and hashCode always compute from the fields.
 */
package com.ss.android.ugc.aweme.shortvideo.edit.model

import android.os.Parcel
import android.os.Parcelable

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

import java.io.Serializable

data class VideoFileInfo @JvmOverloads constructor(
    val width: Int,
    val height: Int,
    val duration: Long,
    val fps: Int = FPS_POSTPONE,
    val bitrate: Int = 0,
    val codecType: Int = INVALID_CODEC,
    val keyFrameCount: Int = INVALID_GOP,
    val gop: Int = INVALID_GOP
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoFileInfo> = VideoFileInfoCreator()
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * These are the constructor defaults: fps takes FPS_POSTPONE, codecType takes
         * INVALID_CODEC, and keyFrameCount and gop take INVALID_GOP.
         */
        const val FPS_POSTPONE =  -100
        const val INVALID_GOP = -1
        const val INVALID_CODEC = -1
    }

    /**
     * Joins the two dimensions as text with an asterisk instead of multiplying them, so width 1080
     * and height 1920 give "1080*1920".
     */
    val resolution: String
        get() {
            val proxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 36490)
            return if (proxyResult.isSupported) {
                proxyResult.result as String
            } else {
                "$width*$height"
            }
        }

    /**
     * All eight fields take part, so two infos with the same size and duration still differ if
     * only one of them has the default bitrate of 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoFileInfo) return false

        if (this.width != other.width) return false
        if (this.height != other.height) return false
        if (this.duration != other.duration) return false
        if (this.fps != other.fps) return false
        if (this.bitrate != other.bitrate) return false
        if (this.codecType != other.codecType) return false
        if (this.keyFrameCount != other.keyFrameCount) return false
        if (this.gop != other.gop) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width
        result = 31 * result + height
        result = 31 * result + duration.hashCode()
        result = 31 * result + fps
        result = 31 * result + bitrate
        result = 31 * result + codecType
        result = 31 * result + keyFrameCount
        result = 31 * result + gop
        return result
    }

    override fun toString(): String {
        val proxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 36489)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        return "VideoFileInfo(width=$width, height=$height, duration=$duration, fps=$fps, bitrate=$bitrate, codecType=$codecType, keyFrameCount=$keyFrameCount, gop=$gop)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * VideoFileInfoCreator reads the values in this exact order. The last five are all Int, so
     * swapping two of them would not fail; it would restore the values into the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (PatchProxy.proxy(arrayOf(parcel, flags), this, changeQuickRedirect, false, 36491).isSupported) {
            return
        }
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeLong(duration)
        parcel.writeInt(fps)
        parcel.writeInt(bitrate)
        parcel.writeInt(codecType)
        parcel.writeInt(keyFrameCount)
        parcel.writeInt(gop)
    }
}
