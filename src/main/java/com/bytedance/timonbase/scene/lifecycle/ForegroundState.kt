/*
 * Carries a process id, a foreground flag and a time as a Parcelable value, and the Parcel
 * constructor reads the fields in the exact order writeToParcel writes them.
 */
package com.bytedance.timonbase.scene.lifecycle

import android.os.Parcel
import android.os.Parcelable

data class ForegroundState(
    val pid: Int,
    val foreground: Boolean,
    val time: Long
) :Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readLong()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pid)
        // The Boolean is sent as one byte, 1 or 0, and the reader treats any nonzero byte as true.
        parcel.writeByte(if (foreground) 1 else 0)
        parcel.writeLong(time)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ForegroundState> {
        override fun createFromParcel(parcel: Parcel): ForegroundState {
            return ForegroundState(parcel)
        }

        override fun newArray(size: Int): Array<ForegroundState?> {
            return arrayOfNulls(size)
        }
    }
}
