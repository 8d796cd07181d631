/*
 * Restores a VideoFileInfo from a parcel by passing all eight values by position to the full
 * constructor, in the order writeToParcel wrote them. If PatchProxy.proxy reports isSupported, it
 * supplies the instance instead.
 */
package com.ss.android.ugc.aweme.shortvideo.edit.model

import android.os.Parcel
import android.os.Parcelable

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class VideoFileInfoCreator : Parcelable.Creator<VideoFileInfo> {

    override fun createFromParcel(parcel: Parcel): VideoFileInfo {
        val proxyResult = PatchProxy.proxy(arrayOf(parcel), this, changeQuickRedirect, false, 36487)
        if (proxyResult.isSupported) {
            return proxyResult.result as VideoFileInfo
        }
        return VideoFileInfo(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readLong(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
        )
    }

    /**
     * Returns an array of the requested size with every slot null; a negative size throws
     * NegativeArraySizeException.
     */
    override fun newArray(size: Int): Array<VideoFileInfo?> {
        return arrayOfNulls(size)
    }

    companion object {
        @JvmField 
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
