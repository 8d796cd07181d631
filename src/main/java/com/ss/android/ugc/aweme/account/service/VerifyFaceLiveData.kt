/*
 * Holds the data part of a face liveness verification reply, which Gson maps from check_result,
 * ticket, description and error_code. equals, hashCode and toString cover all four fields. Each of
 * them first defers to PatchProxy, with the shared changeQuickRedirect, when that call reports
 * itself supported.
 */
package com.ss.android.ugc.aweme.account.service

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

class VerifyFaceLiveData {
    /**
     * Every field is nullable, starts null and stays null for keys absent from the JSON.
     */
    @SerializedName("check_result")
    var checkResult: Int ?= null
    @SerializedName("ticket")
    var ticket: String ?= null
    /**
     * The JSON key description lands in errorMsg and error_code lands in errorInt. Renaming these
     * properties leaves parsing unchanged, but editing the annotation keys changes what is read.
     */
    @SerializedName("description")
    var errorMsg: String ?= null
    @SerializedName("error_code")
    var errorInt: Int ?= null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 23215)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) return true
        if (other !is VerifyFaceLiveData) return false
        if (checkResult != other.checkResult) return false
        if (ticket != other.ticket) return false
        if (errorMsg != other.errorMsg) return false
        return errorInt == other.errorInt

    }

    override fun hashCode(): Int {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 23214)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        // Nulls hash to 0. With checkResult 1 and the rest null, the steps give 1, then 31, then
        // 961, then 29791.
        var result = checkResult?.hashCode() ?: 0
        result = 31 * result + (ticket?.hashCode() ?: 0)
        result = 31 * result + (errorMsg?.hashCode() ?: 0)
        result = 31 * result + (errorInt?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 23217)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "VerifyFaceLiveData(checkResult=$checkResult, ticket=$ticket, errorMsg=$errorMsg, errorInt=$errorInt)"
    }

}
