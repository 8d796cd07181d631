/*
 * Describes one cut of a video by its start, end, playback speed and rotation. It can be passed
 * between Android components as a Parcelable or saved through Java serialization. writeToParcel
 * writes the four fields in a fixed order that VideoCutInfoCreator reads back, so the two must
 * change together.
 */
package com.ss.android.ugc.aweme.shortvideo.edit.model

import android.os.Parcel
import android.os.Parcelable

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

import java.io.Serializable

data class VideoCutInfo(var start: Long, var end: Long, var speed: Float, var rotate: Int) :
    Parcelable,
    Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoCutInfo> = VideoCutInfoCreator()
        @JvmField 
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    override fun equals(other: Any?): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 36483)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        if (this === other) return true
        if (other !is VideoCutInfo) return false

        if (this.start != other.start) return false
        if (this.end != other.end) return false
        // compareTo on a primitive float uses a total order: NaN speeds count as equal, and 0.0f
        // differs from -0.0f. This keeps equals consistent with the bit-based speed.hashCode
        // below.
        if (this.speed.compareTo(other.speed) != 0) return false
        if (this.rotate != other.rotate) return false

        return true
    }

    override fun hashCode(): Int {
        val proxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 36482)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        var result = start.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + speed.hashCode()
        result = 31 * result + rotate
        return result
    }

    override fun toString(): String {
        val proxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 36484)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        return "VideoCutInfo(start=$start, end=$end, speed=$speed, rotate=$rotate)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * When PatchProxy.proxy reports isSupported, this method writes nothing itself and returns at
     * once.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (PatchProxy.proxy(arrayOf(parcel, flags), this, changeQuickRedirect, false, 36485).isSupported) {
            return
        }
        // createFromParcel reads the values back in exactly this order: start, end, speed, rotate.
        parcel.writeLong(start)
        parcel.writeLong(end)
        parcel.writeFloat(speed)
        parcel.writeInt(rotate)
    }
}
