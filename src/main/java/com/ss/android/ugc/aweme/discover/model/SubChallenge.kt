/*
 * Sub-challenge model that Gson fills from JSON and that can also travel through a Parcel or
 * through Java serialization. writeToParcel and Creator.createFromParcel must agree on field
 * order: id, name and desc as strings, then isCommerce as an int. Each of them first hands the
 * call to PatchProxy and skips its normal body when the proxy reports isSupported.
 */
package com.ss.android.ugc.aweme.discover.model

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SubChallenge(
        @SerializedName("id") val id: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("desc") val desc: String? = null,
        @SerializedName("is_commerce") val isCommerce: Boolean = false
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // When the proxy handles the call, nothing is written to dest.
        if (PatchProxy.proxy(arrayOf<Any?>(dest, flags), this, changeQuickRedirect, false, 27540).isSupported) {
            return
        }
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(desc)
        // The boolean is stored as an int, with 1 for true and 0 for false.
        dest.writeInt(if (isCommerce) 1 else 0)
    }

    class Creator : Parcelable.Creator<SubChallenge> {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun createFromParcel(parcel: Parcel): SubChallenge? {
            val proxy = PatchProxy.proxy(arrayOf<Any?>(parcel), this, changeQuickRedirect, false, 27534)
            if (proxy.isSupported) {
                return proxy.result as SubChallenge?
            }
            // The reads must follow the write order. Any nonzero int counts as true, so only 0
            // gives false.
            return SubChallenge(parcel.readString(), parcel.readString(), parcel.readString(),
              parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<SubChallenge?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val CREATOR: Parcelable.Creator<SubChallenge> = SubChallenge.Creator()
    }
}
