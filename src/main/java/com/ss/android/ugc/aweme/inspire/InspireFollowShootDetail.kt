/*
 * Holds the follow-shoot task detail response, made of an Aweme, its list of schema entries and a
 * challenge count, mapped by Gson field names and Java Serializable. Each of toString, hashCode
 * and equals first passes its call to PatchProxy along with the shared changeQuickRedirect. When
 * the returned redirect reports isSupported, its result is cast and returned instead of running
 * the logic below it.
 */
package com.ss.android.ugc.aweme.inspire

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.api.BaseResponse
import com.ss.android.ugc.aweme.feed.model.Aweme
import java.io.Serializable

/**
 * 跟拍任务详情数据
 */
data class InspireFollowShootDetail(
        /**
         * see [Aweme]
         */
        @SerializedName("aweme") val aweme: Aweme? = null,

        /**
         * see [InspireFollowShootSchemaInfo]
         */
        @SerializedName("infos") val infos: List<InspireFollowShootSchemaInfo>? = null,

        /**
         * 已挑战跟拍任务人次
         */
        @SerializedName("followed_count") var followedCount: Long = -1
) : BaseResponse(), Serializable {

    /**
     * Static redirect read by every PatchProxy call in this class; it starts as null, and whether
     * a call is redirected is decided by PatchProxy.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun toString(): String {
        val __patchRedirect = com.bytedance.hotfix.PatchProxy.proxy(arrayOf(), this, InspireFollowShootDetail.changeQuickRedirect, false, 31280)
        if (__patchRedirect.isSupported) {
            return (__patchRedirect.result as String)
        }
        return "InspireFollowShootDetail(" +
                "aweme=$aweme, " +
                "infos=$infos, " +
                "followedCount=$followedCount" +
                ")"
    }

    override fun hashCode(): Int {
        val __patchRedirect = com.bytedance.hotfix.PatchProxy.proxy(arrayOf(), this, InspireFollowShootDetail.changeQuickRedirect, false, 31278)
        if (__patchRedirect.isSupported) {
            return (__patchRedirect.result as Int)
        }
        // Folds the 64-bit count into 32 bits by xoring its high and low halves. The default -1
        // becomes 0xFFFFFFFF00000000, whose low int is 0, so an instance with null aweme, null
        // infos and count -1 hashes to 0.
        return (((((aweme?.hashCode() ?: 0) * 31) + (infos?.hashCode() ?: 0)) * 31) + (followedCount xor (followedCount ushr 32)).toInt())
    }

    override fun equals(other: Any?): Boolean {
        val __patchRedirect = PatchProxy.proxy(arrayOf(other), this, InspireFollowShootDetail.changeQuickRedirect, false, 31279)
        if (__patchRedirect.isSupported) {
            return (__patchRedirect.result as Boolean)
        }

        // Compares the same three fields that hashCode uses, so equal objects always get equal
        // hashes.
        return (this === other) ||
                ((other is InspireFollowShootDetail) &&
                        aweme == other.aweme &&
                        infos == other.infos &&
                        followedCount == other.followedCount &&
                        true)
    }
}
