/*
 * Wraps the data object of a face liveness reply on top of BaseResponse, read by Gson from the
 * data key. After PatchProxy is consulted, equality, hash and string form depend only on that
 * object.
 */
package com.ss.android.ugc.aweme.account.service

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.api.BaseResponse

/**
 * data is private with no getter here, so only this class's members read it.
 */
class VerifyFaceLiveResponse(@SerializedName("data")
                        private val data: VerifyFaceLiveData?) : BaseResponse() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 23228)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) return true
        if (other !is VerifyFaceLiveResponse) return false
        // super.equals isn't called, so nothing BaseResponse holds affects the comparison. Two
        // responses with null data, such as the default built in ITwoStepVerificationService, are
        // equal and both hash to 0.
        return data == other.data
    }

    override fun hashCode(): Int {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 23227)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        return data?.hashCode() ?: 0
    }

    override fun toString(): String {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 23230)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "VerifyFaceLiveResponse(data=$data)"
    }

}
