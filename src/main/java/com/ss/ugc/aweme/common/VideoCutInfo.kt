/*
 * Describes a clip cut: start and end values, a playback speed and a rotation. They are
 * round-tripped through Parcels, Java serialization and Gson keys, and the order long, long,
 * float, int in writeToParcel must match VideoCutInfoCreator.readFromParcel.
 */
package com.ss.ugc.aweme.common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

//视频剪辑相关信息
open class VideoCutInfo : Parcelable, Serializable {

    /**
     * 开始时间
     */
    @SerializedName("start")
    var start: Long = 0
    /**
     * 结束时间
     */
    @SerializedName("end")
    var end: Long = 0
    /**
     * 视频倍速
     */
    @SerializedName("speed")
    var speed: Float = 0f
    /**
     * 旋转角度
     */
    @SerializedName("rotate")
    var rotate: Int = 0

    /**
     * Leaves every field at zero, including speed at 0f; no non-zero defaults are applied here.
     */
    constructor() : super() {}

    constructor(start: Long, end: Long, speed: Float, rotate: Int) : super() {
        this.start = start
        this.end = end
        this.speed = speed
        this.rotate = rotate
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(start)
        dest.writeLong(end)
        dest.writeFloat(speed)
        dest.writeInt(rotate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoCutInfo> = VideoCutInfoCreator()
    }

    class VideoCutInfoCreator : Parcelable.Creator<VideoCutInfo> {
        override fun createFromParcel(parcel: Parcel): VideoCutInfo {
            return readFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<VideoCutInfo?> {
            return allocateArray(size)
        }

        /**
         * Values are taken exactly as read, and the constructor applies no range checks. For
         * example, a parcel carrying start 500 and end 200 yields an object with those same
         * numbers.
         */
        fun readFromParcel(source: Parcel): VideoCutInfo {
            return VideoCutInfo(
                    source.readLong(),//start: Long
                    source.readLong(),//end: Long
                    source.readFloat(),//speed: Float
                    source.readInt() //rotate: Int
            )
        }

        fun allocateArray(size: Int): Array<VideoCutInfo?> {
            return arrayOfNulls(size)
        }
    }
}
