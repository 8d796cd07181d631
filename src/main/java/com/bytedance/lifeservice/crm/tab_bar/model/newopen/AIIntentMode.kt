/*
 * Describes a tab tip: optional text from the JSON key tab_tip and a flag from is_show, which
 * defaults to false when the constructor is called without it. Equality and hashing cover both
 * fields. Every override checks PatchProxy first and returns the proxy's result when it supports
 * the call.
 */
package com.bytedance.lifeservice.crm.tab_bar.model.newopen

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

data class AIIntentMode(
    @SerializedName("tab_tip") val tabTips: String? = null,
    @SerializedName("is_show") val isShow: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(other),this,changeQuickRedirect,false,7289)
        if(proxyResult.isSupported){ return proxyResult.result as Boolean }
        if (this === other) return true

        if (other !is AIIntentMode) return false

        if (tabTips != other.tabTips) return false
        // Both fields must match, so a shared text with a different flag counts as unequal.
        if (isShow != other.isShow) return false

        return true
    }

    override fun hashCode(): Int {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(),this,changeQuickRedirect,false,7288)
        if(proxyResult.isSupported){ return proxyResult.result as Int }
        var result = tabTips?.hashCode() ?: 0
        // The flag adds 1 or 0. For example, null tabTips with isShow true hashes to 31*0+1 = 1.
        result = 31 * result + (if (isShow) 1 else 0)
        return result
    }

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(),this,changeQuickRedirect,false,7291)
        if(proxyResult.isSupported){ return proxyResult.result as String }
        return "AIIntentMode(tabTips=$tabTips, isShow=$isShow)"
    }
    /**
     * Volatile so that a value assigned on one thread is seen by calls to any instance on other
     * threads.
     */
    companion object{@Volatile var changeQuickRedirect: ChangeQuickRedirect? = null }
}
