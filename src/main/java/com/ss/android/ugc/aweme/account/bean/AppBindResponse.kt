/*
 * Carries a server reply of a status code and a message, which Gson maps from status_code and
 * status_msg. equals, hashCode and toString compare and print both fields. Each of them first asks
 * PatchProxy with the shared changeQuickRedirect and returns its cast result when the call is
 * supported.
 */
package com.ss.android.ugc.aweme.account.bean

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

class AppBindResponse {

    /**
     * Both fields start null and stay null when the JSON lacks the key, so callers must handle a
     * missing code or message.
     */
    @SerializedName("status_code")
    var statusCode: Int?= null

    @SerializedName("status_msg")
    var statusMessage: String?= null

    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect ?= null
    }

    override fun equals(other: Any?): Boolean {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 23152)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) return true
        if (other !is AppBindResponse) return false
        if (statusCode != other.statusCode) return false
        return statusMessage == other.statusMessage
    }

    override fun hashCode(): Int {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 23150)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        // Example: statusCode 1 and statusMessage null give 1, then 31*1+0 = 31. Two instances
        // with both fields null are equal and both hash to 0.
        var result = statusCode?.hashCode() ?: 0
        result = 31 * result + (statusMessage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 23153)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "AppBindResponse(statusCode=$statusCode, statusMessage=$statusMessage)"
    }

}
