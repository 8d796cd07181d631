/*
 * Holds two ids, a name, a description, a publish type, a title and an optional string map, and
 * can be passed as a Parcelable or a Serializable. writeToParcel writes the fields in declaration
 * order, and AVNearbyCircleCreator rebuilds the object by reading them back in that same order, so
 * the two must change together. The @JvmOverloads constructor lets Java callers omit trailing
 * arguments, which fall back to null, zero and the default title. Each Parcel method first calls
 * PatchProxy and returns early when it reports the call as supported.
 */
package com.ss.android.ugc.aweme.nearby

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import java.io.Serializable
import java.util.LinkedHashMap

data class AVNearbyCircle @JvmOverloads constructor(
         var id: String? = null,
         var defaultId: String? = null,
         var name: String? = null,
         var desc: String? = null,
         var publishType: Int = 0,
         var title: String = "同步到圈子",
         var mocParams: Map<String, String>? = null) : Parcelable,
        Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val patch = PatchProxy.proxy(
            arrayOf<Any?>(dest, Integer.valueOf(flags)), this, changeQuickRedirect, false, 32604)
        if (patch.isSupported) return

        dest.writeString(id)
        dest.writeString(defaultId)
        dest.writeString(name)
        dest.writeString(desc)
        dest.writeInt(publishType)
        dest.writeString(title)
        // The map is written as flag 1, then the entry count, then each key followed by its value.
        // Two entries write 1, 2, k1, v1, k2, v2, while a null map writes only 0.
        val mocParamList = mocParams
        if (mocParamList != null) {
            dest.writeInt(1)
            dest.writeInt(mocParamList.size)
            for ((key, value) in mocParamList) {
                dest.writeString(key)
                dest.writeString(value)
            }
        } else {
            dest.writeInt(0)
        }
    }

    companion object {

    @JvmField
    var changeQuickRedirect : ChangeQuickRedirect? = null

@JvmField val CREATOR : Parcelable.Creator<AVNearbyCircle> = AVNearbyCircleCreator()

}
    class AVNearbyCircleCreator : Parcelable.Creator<AVNearbyCircle> {
        override fun createFromParcel(parcel: Parcel): AVNearbyCircle {
            val patch = PatchProxy.proxy(
                arrayOf<Any?>(parcel), this, changeQuickRedirect, false, 32597)
            if (patch.isSupported) return (patch.result as AVNearbyCircle)

            return AVNearbyCircle(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() != 0) {
                    var length = parcel.readInt()
                    // LinkedHashMap keeps the entries in the order they were written. Because the
                    // countdown stops at zero, a count of 0 gives an empty map rather than null.
                    LinkedHashMap<String, String>(length).apply {
                        while (length != 0) {
                            put(parcel.readString()!!, parcel.readString()!!)
                            length -= 1
                        }
                    }
                } else null
            )
        }

        override fun newArray(size: Int): Array<AVNearbyCircle?> {
            return arrayOfNulls(size)
        }

    companion object {

        @JvmField
        var changeQuickRedirect : ChangeQuickRedirect? = null

    }

}
}
