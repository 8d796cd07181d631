/*
 * Holds a status code and an amount that Gson reads from the "status" and "money" keys, with value
 * equality, hashing and text output that a hotfix patch may replace. The companion lists the known
 * status codes to compare status against.
 */
package com.ss.android.ugc.aweme.shortvideo.model

import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MatchDonateResult(
    @SerializedName("status")
    val status: Int? = -1,
    @SerializedName("money")
    val money: Long? = 0
) : Serializable {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        // 成功
        const val STATUS_SUCCESS = 1
        // 余额不足
        const val STATUS_OUT_OF_MONEY = 2
        // 已经不是新用户了
        const val STATUS_NOT_NEW_USER = 3
        // 超出截止时间
        const val STATUS_OUT_OF_DEADLINE = 4
    }

    override fun equals(other: Any?): Boolean {
        val proxyResult: PatchProxyResult = com.bytedance.hotfix.PatchProxy.proxy(
            arrayOf<Any?>(other),
            this,
            changeQuickRedirect,
            false,
            36627
        )
        // Equal only when status and money both match; a null field matches only a null field.
        return if (proxyResult.isSupported) proxyResult.result as Boolean else if (this !== other) if (other is MatchDonateResult) if (this.status == other.status && this.money == other.money) true else false else false else true
    }

    override fun hashCode(): Int {
        val proxyResult: PatchProxyResult = com.bytedance.hotfix.PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            36625
        )
        return if (proxyResult.isSupported) return proxyResult.result as Int else run {
            // Null fields count as 0; for example, status 1 with money 0 gives 1*31 + 0 = 31.
            var result = if (status != null) status.hashCode() else 0
            result = result * 31 + (if (this.money != null) this.money!!.toLong().hashCode() else 0)
            result
        }
    }

    override fun toString(): String {
        val proxyResult: PatchProxyResult = com.bytedance.hotfix.PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            36628
        )
        // Concatenation prints null fields as "null".
        return if (proxyResult.isSupported) proxyResult.result as String else "MatchDonateResult(" + "status=" + this.status.toString() + ", " + "money=" + this.money.toString() + ")"
    }
}
