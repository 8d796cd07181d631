/*
 * Packs a template id, two entry values, an optional list of path strings, a flag and a Bundle
 * into a Parcel so they can travel between Android components. writeToParcel writes the fields in
 * a fixed order, and CutSameParamsCreator reads them back in that same order, so the two must
 * always change together. Each Parcel method first calls PatchProxy and returns early when it
 * reports the call as supported.
 */
package com.ss.android.ugc.aweme.mvtheme.cutsame

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

data class CutSameParams(
         var templateId: String?,
         var enterFrom: String?,
         var enterStyle: Int,
         var inputPathList: ArrayList<String>?,
         var isEnterEditActivity: Boolean,
         var extraBundle: Bundle
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val patch = PatchProxy.proxy(
            arrayOf<Any?>(dest, Integer.valueOf(flags)), this, changeQuickRedirect, false, 32594)
        if (patch.isSupported) return

        dest.writeString(templateId)
        dest.writeString(enterFrom)
        dest.writeInt(enterStyle)
        // The nullable list is written as a flag, then its size and strings. A two-path list
        // writes 1, 2, path, path, while null writes only 0.
        val intList = inputPathList
        if (intList != null) {
            dest.writeInt(1)
            dest.writeInt(intList.size)
            for (item in intList) {
                dest.writeString(item)
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(if (isEnterEditActivity) 1 else 0)
        dest.writeBundle(extraBundle)
    }

    companion object {

    @JvmField
    var changeQuickRedirect : ChangeQuickRedirect? = null

@JvmField val CREATOR : Parcelable.Creator<CutSameParams> = CutSameParamsCreator()

}
    class CutSameParamsCreator : Parcelable.Creator<CutSameParams> {
        override fun createFromParcel(parcel: Parcel): CutSameParams {
            val patch = PatchProxy.proxy(
                arrayOf<Any?>(parcel), this, changeQuickRedirect, false, 32587)
            if (patch.isSupported) return (patch.result as CutSameParams)

            // Kotlin evaluates these arguments left to right, which keeps each read aligned with
            // the field written at that position.
            return CutSameParams(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                if (parcel.readInt() != 0) {
                    var length = parcel.readInt()
                    ArrayList<String>(length).apply {
                        while (length != 0) {
                            add(parcel.readString())
                            length -= 1
                        }
                    }
                } else null,
                parcel.readInt() != 0,
                parcel.readBundle()
            )
        }

        override fun newArray(size: Int): Array<CutSameParams?> {
            return arrayOfNulls(size)
        }

    companion object {

        @JvmField
        var changeQuickRedirect : ChangeQuickRedirect? = null

    }

}
}
