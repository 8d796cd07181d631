/*
 * Holds a circle's statistics parsed from JSON: one Int read from the member_cnt key into
 * circleStatus, defaulting to 0. Only toString makes a PatchProxy call; equals and hashCode
 * compare and hash that Int directly.
 */
package com.ss.android.ugc.aweme.circle

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * description: 圈子数据统计信息model
 */
data class CircleStatisticsInfo(
        @SerializedName("member_cnt")
        val circleStatus: Int = 0
) : Serializable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return if (other is CircleStatisticsInfo) {
            circleStatus == other.circleStatus
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // An Int hashes to itself, so a count of 42 gives 42.
        return circleStatus.hashCode()
    }

    override fun toString(): String {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25965)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        return "CircleStatisticsInfo(circleStatus=$circleStatus)"
    }

}
