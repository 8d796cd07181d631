/*
 * Holds three optional values that Gson reads from the JSON keys named in SerializedName, with
 * equality over all three fields. Each override first asks PatchProxy whether the call is
 * redirected. When the proxy reports it as supported, the override returns the proxy's result;
 * otherwise it runs the usual data-class logic.
 */
package com.bytedance.lifeservice.crm.tab_bar.model.message

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

data class UserInfo(
    @SerializedName("js_sdk_version") private val jsSdkVersion: String? = null,
    @SerializedName("login_user_id") private val loginUserId: Long? = null,
    @SerializedName("login_type") private val loginType: Long? = null
) {
    override fun equals(other: Any?): Boolean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(other),this,changeQuickRedirect,false,7278)
        // A supported proxy result is cast to Boolean and returned, so the field comparison below
        // is skipped.
        if(proxyResult.isSupported){ return proxyResult.result as Boolean }
        if (this === other) return true

        // A null argument or any non-UserInfo argument yields false here.
        if (other !is UserInfo) return false

        if (jsSdkVersion != other.jsSdkVersion) return false
        if (loginUserId != other.loginUserId) return false
        if (loginType != other.loginType) return false

        return true
    }

    override fun hashCode(): Int {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(),this,changeQuickRedirect,false,7277)
        if(proxyResult.isSupported){ return proxyResult.result as Int }
        // Null fields contribute 0 and each step multiplies by 31, so three null fields give 0.
        // Equal objects hash alike because the same three fields drive equals.
        var result = jsSdkVersion?.hashCode() ?: 0
        result = 31 * result + (loginUserId?.hashCode() ?: 0)
        result = 31 * result + (loginType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(),this,changeQuickRedirect,false,7281)
        if(proxyResult.isSupported){ return proxyResult.result as String }
        return "UserInfo(jsSdkVersion=$jsSdkVersion, loginUserId=$loginUserId, loginType=$loginType)"
    }
    /**
     * Shared by every instance and read at the start of each override; Volatile makes a value set
     * on one thread visible to calls on others.
     */
    companion object{@Volatile var changeQuickRedirect: ChangeQuickRedirect? = null }
}
