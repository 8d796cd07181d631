/*
 * Rebuilds a VideoCutInfo from a parcel by reading start, end, speed and rotate in the order
 * writeToParcel wrote them. If PatchProxy.proxy supplies a result first, that result is returned
 * instead.
 */
package com.ss.android.ugc.aweme.shortvideo.edit.model

import android.os.Parcel
import android.os.Parcelable

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class VideoCutInfoCreator : Parcelable.Creator<VideoCutInfo> {

    override fun createFromParcel(parcel: Parcel): VideoCutInfo {
        val proxyResult = PatchProxy.proxy(arrayOf(parcel), this, changeQuickRedirect, false, 36480)
        if (proxyResult.isSupported) {
            return proxyResult.result as VideoCutInfo
        }
        // Kotlin evaluates arguments left to right, so the first readLong fills start and the
        // second fills end.
        return VideoCutInfo(parcel.readLong(), parcel.readLong(), parcel.readFloat(), parcel.readInt())
    }

    override fun newArray(size: Int): Array<VideoCutInfo?> {
        return arrayOfNulls(size)
    }

    companion object {
        @JvmField 
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
