/*
 * Wraps the optional AIIntentMode that Gson reads from the JSON key data, and compares instances
 * only by that wrapped value. Each override hands the call to PatchProxy first and returns its
 * result when the proxy supports the call. Otherwise equals, hashCode and toString follow the
 * usual data-class shape over the single field.
 */
package com.bytedance.lifeservice.crm.tab_bar.model.newopen

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

data class AIIntentData(
    @SerializedName("data") val intentMode: AIIntentMode? = null
) {
    override fun equals(other: Any?): Boolean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(other),this,changeQuickRedirect,false,7284)
        if(proxyResult.isSupported){ return proxyResult.result as Boolean }
        if (this === other) return true

        if (other !is AIIntentData) return false

        // Delegates to AIIntentMode.equals, so two wrappers match when both hold null or hold
        // field-equal modes.
        if (intentMode != other.intentMode) return false

        return true
    }

    override fun hashCode(): Int {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(),this,changeQuickRedirect,false,7283)
        if(proxyResult.isSupported){ return proxyResult.result as Int }
        // A null mode hashes to 0, which agrees with equals treating two null modes as equal.
        return intentMode?.hashCode() ?: 0
    }

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(),this,changeQuickRedirect,false,7286)
        if(proxyResult.isSupported){ return proxyResult.result as String }
        return "AIIntentData(intentMode=$intentMode)"
    }
    companion object{@Volatile var changeQuickRedirect: ChangeQuickRedirect? = null }
}
