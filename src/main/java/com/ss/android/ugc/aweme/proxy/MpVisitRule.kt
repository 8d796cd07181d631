/*
 * Holds a rule that Gson fills from the keys enable and rom_list, and compares, hashes and prints
 * it by those two field values. Each of equals, hashCode and toString first calls PatchProxy.proxy
 * with its own fixed id. When that call reports isSupported, its result is returned and the
 * method's own logic is skipped.
 */
package com.ss.android.ugc.aweme.proxy

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

class MpVisitRule {

    @SerializedName("enable")
    private var enable: Boolean = false
    @SerializedName("rom_list")
    private var romRuleList: List<Any>? = null

    override fun equals(other: Any?): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 34206)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        if (this === other) return true

        if (other !is MpVisitRule) return false

        if (enable != other.enable) return false
        if (romRuleList != other.romRuleList) return false

        return true
    }

    override fun hashCode(): Int {
        val proxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34205)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        // The hash combines the fields as 31 * flag + list hash, so enable=true with a null list
        // gives 31 and enable=false with a null list gives 0.
        var result = if (enable) 1 else 0
            result = 31 * result + (romRuleList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val proxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34208)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        return "MPVisitRule(enable=$enable, romRuleList=$romRuleList)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
