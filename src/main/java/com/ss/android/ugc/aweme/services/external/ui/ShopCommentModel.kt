/*
 * Carries three share strings across Android Parcel boundaries and gives them value equality,
 * hashing and a text form over all three fields. Each overridden method first calls PatchProxy
 * with its own id. When the proxy result reports isSupported, the method returns that result
 * instead of running its local code. CREATOR's Creator rebuilds instances by reading the strings
 * in the same order that writeToParcel writes them.
 */
package com.ss.android.ugc.aweme.services.external.ui

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

data class ShopCommentModel(val shareTag: String, val shareTitle: String, val shareContent: String) : Parcelable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val CREATOR: Parcelable.Creator<ShopCommentModel> = Creator()
    }

    class Creator : Parcelable.Creator<ShopCommentModel> {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun createFromParcel(source: Parcel): ShopCommentModel {
            val proxy = PatchProxy.proxy(arrayOf<Any>(source), this, changeQuickRedirect, false, 35280)
            return if (proxy.isSupported) {
                proxy.result as ShopCommentModel
            } else {
                // The reads must stay in writeToParcel's order (tag, title, content), or the
                // fields come back swapped. A null string read here throws on the non-null
                // assertion.
                ShopCommentModel(
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!
                )
            }
        }

        override fun newArray(size: Int): Array<ShopCommentModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero declares that the parcelled contents hold no file descriptors.
     */
    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 35282)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else this === other || other is ShopCommentModel &&
                shareTag == other.shareTag &&
                shareTitle == other.shareTitle &&
                shareContent == other.shareContent
    }

    override fun hashCode(): Int {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 35281)
        return if (proxy.isSupported) {
            // Combines the three field hashes in base 31; for example, hashes 1, 2 and 3 give
            // 31*(31*1+2)+3 = 1026.
            proxy.result as Int
        } else 31 * (31 * shareTag.hashCode() + shareTitle.hashCode()) + shareContent.hashCode()
    }

    override fun toString(): String {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 35284)
        return if (proxy.isSupported) {
            proxy.result as String
        } else "ShopCommentModel(shareTag=$shareTag, shareTitle=$shareTitle, shareContent=$shareContent)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A supported proxy result skips every write, so the parcel receives none of the three
        // strings.
        if (PatchProxy.proxy(arrayOf(parcel, flags), this, changeQuickRedirect, false, 35285).isSupported)
            return
        parcel.writeString(shareTag)
        parcel.writeString(shareTitle)
        parcel.writeString(shareContent)
    }
}
