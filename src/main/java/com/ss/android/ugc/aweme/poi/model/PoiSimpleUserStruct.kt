/*
 * Holds a user summary that Gson reads from JSON through the SerializedName keys, and the class is
 * Serializable. Its equals, hashCode and toString replace the data class versions. Each of them
 * first calls PatchProxy.proxy with the static changeQuickRedirect and its own integer id. If that
 * result reports isSupported, the method returns the cast result. Otherwise it runs the
 * field-by-field code below.
 */
package com.ss.android.ugc.aweme.poi.model

import android.annotation.SuppressLint
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel

import java.io.Serializable

data class PoiSimpleUserStruct(
    @SerializedName("uid")
    val uid: String? = null,
    @SerializedName("sec_uid")
    val secUid: String? = null,
    @SerializedName("nickname")
    val nickName: String? = null,
    @SerializedName("avatar_thumb")
    val avatar: UrlModel? = null,
    @SerializedName("FollowStatus")
    val followStatus: Int = 0,
) : Serializable {

    companion object {
        /**
         * JvmField makes this a plain static field shared by every instance and read by all three
         * overrides. Because it lives in the companion, it is not part of an instance's serialized
         * state.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val proxy =
            PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 33613);
        if (proxy.isSupported) return proxy.result as Boolean
        if (this === other) return true

        if (other !is PoiSimpleUserStruct) return false

        // Fields are compared with ==, so two nulls count as equal. The same five fields feed
        // hashCode, so equal objects get equal hashes.
        if (uid != other.uid) return false
        if (secUid != other.secUid) return false
        if (nickName != other.nickName) return false
        if (avatar != other.avatar) return false
        if (followStatus != other.followStatus) return false
        return true
    }

    @SuppressLint("AndroidKotlin_OverrideHashcode",
        "AndroidKotlin_OverrideHashcode", "AndroidKotlin_OverrideHashcode",
        "AndroidKotlin_OverrideHashcode", "AndroidKotlin_OverrideHashcode"
    )
    override fun hashCode(): Int {
        val proxy =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 33612);
        if (proxy.isSupported) return proxy.result as Int
        // hashCode on a nullable receiver gives 0 for null, and this holds for avatar below too.
        // For example, with every string and avatar null and followStatus 1, the steps give 0, 0,
        // 0, 0, then 31*0+1 = 1.
        var result = uid.hashCode()
        result = 31 * result + (secUid?.hashCode() ?: 0)
        result = 31 * result + (nickName?.hashCode() ?: 0)
        result = 31 * result + (avatar.hashCode())
        result = 31 * result + followStatus
        return result
    }

    override fun toString(): String {
        val proxy =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 33615);
        if (proxy.isSupported) return proxy.result as String

        return "PoiSimpleUserStruct(uid=$uid, secUid=$secUid, nickName=$nickName, avatar=$avatar, followStatus=$followStatus)"
    }
}
