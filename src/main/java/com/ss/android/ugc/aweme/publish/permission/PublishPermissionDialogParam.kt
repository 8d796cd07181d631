/*
 * Groups eleven values, each with a default, into one object with hand-written equals, hashCode
 * and toString. All three methods cover every constructor property in declaration order, so two
 * instances are equal only when all eleven fields match.
 */
package com.ss.android.ugc.aweme.publish.permission

import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.profile.model.User

/**
 * Callers can name just the arguments they need; pageEnterFrom is the only String property that
 * cannot be null.
 */
class PublishPermissionDialogParam(
    val enterFrom: Int = 0,
    val permission: Int = 0,
    val allowRecommend: Int = 0,
    val excludeUserList: List<User>? = null,
    val isMeteorMode: Boolean = false,
    val awemeId: String? = null,
    val canSetExclude: Boolean = true,
    val canShowStoryChangeToAwemeBtn: Boolean = false,
    val aweme: Aweme? = null,
    val enterFromString: String? = null,
    val pageEnterFrom: String = "video_post_page",
) {
    /**
     * An identity match returns true at once; otherwise fields are compared in order and the first
     * mismatch returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PublishPermissionDialogParam) return false

        if (enterFrom != other.enterFrom) return false
        if (permission != other.permission) return false
        if (allowRecommend != other.allowRecommend) return false
        // List equality is element by element and in order, so the same users in another order
        // compare unequal; two null lists are equal.
        if (excludeUserList != other.excludeUserList) return false
        if (isMeteorMode != other.isMeteorMode) return false
        if (awemeId != other.awemeId) return false
        if (canSetExclude != other.canSetExclude) return false
        if (canShowStoryChangeToAwemeBtn != other.canShowStoryChangeToAwemeBtn) return false
        // Uses whatever equality Aweme itself defines.
        if (aweme != other.aweme) return false
        if (enterFromString != other.enterFromString) return false
        return pageEnterFrom == other.pageEnterFrom
    }

    /**
     * Folds the same fields as equals with multiplier 31, null as 0 and booleans as 1 or 0, so
     * equal objects hash equally. With all defaults the result stays 0 until canSetExclude adds 1,
     * then four more multiplications by 31 give 923521 plus pageEnterFrom.hashCode(); Int overflow
     * wraps silently.
     */
    override fun hashCode(): Int {
        var result = enterFrom
        result = 31 * result + permission
        result = 31 * result + allowRecommend
        result = 31 * result + (excludeUserList?.hashCode() ?: 0)
        result = 31 * result + (if (isMeteorMode) 1 else 0)
        result = 31 * result + (awemeId?.hashCode() ?: 0)
        result = 31 * result + (if (canSetExclude) 1 else 0)
        result = 31 * result + (if (canShowStoryChangeToAwemeBtn) 1 else 0)
        result = 31 * result + (aweme?.hashCode() ?: 0)
        result = 31 * result + (enterFromString?.hashCode() ?: 0)
        result = 31 * result + pageEnterFrom.hashCode()
        return result
    }

    /**
     * excludeUserList and aweme are printed through their own toString.
     */
    override fun toString(): String {
        return "PublishPermissionDialogParam(enterFrom=$enterFrom, permission=$permission, allowRecommend=$allowRecommend, excludeUserList=$excludeUserList, isMeteorMode=$isMeteorMode, awemeId=$awemeId, canSetExclude=$canSetExclude, canShowStoryChangeToAwemeBtn=$canShowStoryChangeToAwemeBtn, aweme=$aweme, enterFromString=$enterFromString, pageEnterFrom=$pageEnterFrom)"
    }
}
