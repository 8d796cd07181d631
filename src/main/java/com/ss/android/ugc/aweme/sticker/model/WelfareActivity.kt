/*
 * Holds one activity record read from JSON by Gson through the SerializedName keys: project and
 * organization details plus match-donation amounts, range, deadline and flags. It is Serializable,
 * so it can be passed around as a whole. Three predicates work out its state from the stored
 * fields. equals and hashCode are written by hand so that the IntArray range is compared and
 * hashed by its elements, which keeps the two consistent when instances are used in hashed
 * collections.
 */
package com.ss.android.ugc.aweme.sticker.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * organizationSecId is the only constructor parameter without a default, so every Kotlin
 * constructor call must pass it, even as null.
 */
data class WelfareActivity(
    //title
    @SerializedName("title") val title: String = "",
    //title下文档
    @SerializedName("description") val description: String = "",

    //project Id
    @SerializedName("proj_id") val projectId: Long = -1,
    //project名称
    @SerializedName("proj_name") val projectName: String = "",
    //project的landing page url
    @SerializedName("proj_schema_url") val projectSchema: String? = null,
    //公会简写名称
    @SerializedName("org_short_name") val organizationName: String? = null,
    //公会aweme userId
    @SerializedName("org_aweme_user_id") val organizationId: Long? = null,
    //公会aweme secId
    @SerializedName("org_aweme_sec_user_id") val organizationSecId: String?,
    //liveDonate总金额
    @SerializedName("match_donate_money") val donateMoney: Long? = null,
    //赞助商
    @SerializedName("match_donate_sponsor") val donateSponsor: String? = null,
    //liveDonate可配置金额档位
    @SerializedName("match_donate_range") val donateRange: IntArray? = null,
    //活动期限
    @SerializedName("match_donate_deadline") val donateDeadline: String? = null,
    //已被使用的liveDonate金额
    @SerializedName("used_match_donate_money") val usedDonateMoney: Long? = null,
    //累计参与人数
    @SerializedName("match_donate_user_cnt") val donateUserCount: Long? = null,
    //标记是否为新用户
    @SerializedName("new_match_donate_user") val newMatchDonateUser: Boolean? = null,
    //标记是否过期
    @SerializedName("match_donate_expired") val expired: Boolean? = null
) :
    Serializable {
    /**
     * Compares two nullable Longs by value, so two nulls also count as finished: 500 used of 1000
     * gives false, 1000 of 1000 gives true, and both missing gives true.
     */
    fun isWelfareActivityFinish(): Boolean = (usedDonateMoney == donateMoney)

    /**
     * A null flag counts as not expired; only an explicit true returns true.
     */
    fun isWelfareActivityExpired(): Boolean {
        return expired == true
    }

    /**
     * Both a null sponsor and an empty sponsor give false, so any sponsor with at least one
     * character enables it.
     */
    fun isMatchDonateEnable(): Boolean = !(donateSponsor == null || donateSponsor.isEmpty())

    // donateRange is compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Returns false when other is null or of any different runtime class.
        if (javaClass != other?.javaClass) return false

        other as WelfareActivity

        if (title != other.title) return false
        if (description != other.description) return false
        if (projectId != other.projectId) return false
        if (projectName != other.projectName) return false
        if (projectSchema != other.projectSchema) return false
        if (organizationName != other.organizationName) return false
        if (organizationId != other.organizationId) return false
        if (organizationSecId != other.organizationSecId) return false
        if (donateMoney != other.donateMoney) return false
        if (donateSponsor != other.donateSponsor) return false
        // A null range equals only a null range; two non-null ranges must hold the same values in
        // the same order.
        if (donateRange != null) {
            if (other.donateRange == null) return false
            if (!donateRange.contentEquals(other.donateRange)) return false
        } else if (other.donateRange != null) return false
        if (donateDeadline != other.donateDeadline) return false
        if (usedDonateMoney != other.usedDonateMoney) return false
        if (donateUserCount != other.donateUserCount) return false
        if (newMatchDonateUser != other.newMatchDonateUser) return false
        if (expired != other.expired) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in with multiplier 31 in the same order as equals, and each null field
        // adds 0.
        var result = title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + projectId.hashCode()
        result = 31 * result + projectName.hashCode()
        result = 31 * result + (projectSchema?.hashCode() ?: 0)
        result = 31 * result + (organizationName?.hashCode() ?: 0)
        result = 31 * result + (organizationId?.hashCode() ?: 0)
        result = 31 * result + (organizationSecId?.hashCode() ?: 0)
        result = 31 * result + (donateMoney?.hashCode() ?: 0)
        result = 31 * result + (donateSponsor?.hashCode() ?: 0)
        // contentHashCode makes arrays with the same elements hash alike, matching the
        // contentEquals check in equals.
        result = 31 * result + (donateRange?.contentHashCode() ?: 0)
        result = 31 * result + (donateDeadline?.hashCode() ?: 0)
        result = 31 * result + (usedDonateMoney?.hashCode() ?: 0)
        result = 31 * result + (donateUserCount?.hashCode() ?: 0)
        result = 31 * result + (newMatchDonateUser?.hashCode() ?: 0)
        result = 31 * result + (expired?.hashCode() ?: 0)
        return result
    }
}
