/*
 * Holds a mentioned user's uid, sec_uid and nickname, readable by Gson under those JSON names and
 * storable through Java Serializable or an Android Parcel. Most methods first call
 * PatchProxy.proxy with the arguments and a numeric id; when the returned object reports
 * isSupported, its result is returned in place of the method's own work. Parcel writing and
 * reading must keep the same field order.
 */
package com.ss.android.ugc.aweme.shortvideo

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AVTaskMentionedUser(

    @SerializedName("uid")
    val userId: String? = "",

    @SerializedName("sec_uid")
    val secUid: String? = "",

    @SerializedName("nickname")
    val nickname: String? = null
) : Parcelable, Serializable {

    /**
     * Reads the strings in the order writeToParcel writes them (userId, secUid, nickname);
     * changing either order would swap fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString(), parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A supported proxy result ends the call before any field is written.
        if (PatchProxy.proxy(arrayOf(parcel, flags), this, changeQuickRedirect, false, 36245).isSupported) {
            return
        }
        parcel.writeString(userId)
        parcel.writeString(secUid)
        parcel.writeString(nickname)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 36242)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else {
            // Equal when the same instance, or when all three fields match, with null matching
            // only null.
            this === other || other is AVTaskMentionedUser &&
                userId == other.userId && secUid == other.secUid && nickname == other.nickname
        }
    }

    override fun hashCode(): Int {

        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 36241)
        return if (proxy.isSupported) {
            proxy.result as Int
        } else {
            (userId.hashCode() * 31 + secUid.hashCode()) * 31 + nickname.hashCode()
        }
    }

    override fun toString(): String {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 36244)
        return if (proxy.isSupported) {
            proxy.result as String
        } else {
            "AVTaskMentionedUser(userId=$userId, secUid=$secUid, nickname=$nickname)"
        }
    }

    class Creator : Parcelable.Creator<AVTaskMentionedUser> {
        override fun createFromParcel(parcel: Parcel): AVTaskMentionedUser {
            val proxy = PatchProxy.proxy(arrayOf(parcel), this, quickRedirect, false, 36240)
            return if (proxy.isSupported) {
                proxy.result as AVTaskMentionedUser
            } else {
                AVTaskMentionedUser(parcel)
            }
        }

        override fun newArray(size: Int): Array<AVTaskMentionedUser?> {
            return arrayOfNulls(size)
        }

        companion object {
            @JvmField var quickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
        @JvmField val CREATOR = Creator()
    }
}
