/*
 * Holds a circle's detail data as parsed by Gson, with each field bound to its JSON key through
 * SerializedName; Java serialization of it succeeds only if every non-null nested value, such as
 * owner or topUsers, is serializable too. Every constructor parameter has a default, so Kotlin
 * also generates a parameterless constructor and keys missing from the JSON keep those defaults.
 * equals, hashCode and toString each make a PatchProxy call with the shared changeQuickRedirect
 * field first and, when it reports isSupported, return its result instead of working on the
 * sixteen fields.
 */
package com.ss.android.ugc.aweme.circle

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel
import com.ss.android.ugc.aweme.base.share.ShareInfo
import com.ss.android.ugc.aweme.profile.model.User
import java.io.Serializable

/**
 * description:圈子详情数据model
 */
data class CircleDetailInfo(
        @SerializedName("id")
        val id: String = "",
        @SerializedName("name")
        val name: String = "",
        @SerializedName("cover_url")
        val circleCover: UrlModel? = null,
        @SerializedName("status")
        val circleStatusInfo: CircleStatusInfo? = null,
        @SerializedName("stats")
        val circleStatisticsInfo: CircleStatisticsInfo? = null,
        @SerializedName("desc")
        val desc: String? = "",
        @SerializedName("announcement")
        val announcement: String? = "",
        @SerializedName("top_users")
        val topUsers: List<User>? = null,
        @SerializedName("questions")
        val questions: List<String>? = null,
        @SerializedName("need_task")
        val needTask: Boolean = false,
        @SerializedName("slogan")
        val slogan: String? = "",
        @SerializedName("city_name")
        val cityName: String = "",
        @SerializedName("owner")
        val owner: User? = null,
        @SerializedName("share_info")
        val shareInfo: ShareInfo? = null,
        @SerializedName("user_nick_name")
        val circleNickName: String? = null,
        @SerializedName("circle_status")
        val circleStatus: Int = 0
) : Serializable {
    companion object {
        /**
         * Mutable and null by default; every PatchProxy call in this class passes it in.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(other), this, CircleDetailInfo.changeQuickRedirect, false, 25961)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        // The identity check lets comparing an instance with itself skip all sixteen field
        // comparisons.
        if (this === other) {
            return true
        }
        return if (other is CircleDetailInfo) {
            // Fields are compared with ==, so two nulls match and lists match only when equal
            // elements sit in the same order.
            id == other.id && name == other.name && circleCover == other.circleCover && circleStatusInfo == other.circleStatusInfo && circleStatisticsInfo == other.circleStatisticsInfo && desc == other.desc && announcement == other.announcement && topUsers == other.topUsers && questions == other.questions && needTask == other.needTask && slogan == other.slogan && cityName == other.cityName && owner == other.owner && shareInfo == other.shareInfo && circleNickName == other.circleNickName && circleStatus == other.circleStatus
        } else false
    }

    override fun hashCode(): Int {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, CircleDetailInfo.changeQuickRedirect, false, 25960)
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        // Covers the same sixteen fields as equals, so equal instances hash alike; each null field
        // adds 0 before the next multiply by 31.
        var result: Int = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (circleCover?.hashCode() ?: 0)
        result = 31 * result + (circleStatusInfo?.hashCode() ?: 0)
        result = 31 * result + (circleStatisticsInfo?.hashCode() ?: 0)
        result = 31 * result + (desc?.hashCode() ?: 0)
        result = 31 * result + (announcement?.hashCode() ?: 0)
        result = 31 * result + (topUsers?.hashCode() ?: 0)
        result = 31 * result + (questions?.hashCode() ?: 0)
        // The flag adds 1 when true and 0 when false.
        result = 31 * result + (if (needTask) 1 else 0)
        result = 31 * result + (slogan?.hashCode() ?: 0)
        result = 31 * result + cityName.hashCode()
        result = 31 * result + (owner?.hashCode() ?: 0)
        result = 31 * result + (shareInfo?.hashCode() ?: 0)
        result = 31 * result + (circleNickName?.hashCode() ?: 0)
        // An Int hashes to its own value, so instances differing only in circleStatus, say 0 and
        // 1, get hashes exactly 1 apart.
        result = 31 * result + circleStatus.hashCode()
        return result
    }

    override fun toString(): String {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, CircleDetailInfo.changeQuickRedirect, false, 25962)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        // Nested values print through their own toString.
        return "CircleDetailInfo(id=$id, name=$name, circleCover=$circleCover, circleStatusInfo=$circleStatusInfo, circleStatisticsInfo=$circleStatisticsInfo, desc=$desc, announcement=$announcement, topUsers=$topUsers, questions=$questions, needTask=$needTask, slogan=$slogan, cityName=$cityName, owner=$owner, shareInfo=$shareInfo, circleNickName=$circleNickName, circleStatus=$circleStatus)"
    }

}
