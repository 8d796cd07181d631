/*
 * Carries the verify ticket, auth ticket, scene and mode for a face liveness verification request.
 * All four are non-null strings that default to empty, except mode, which defaults to "0". equals,
 * hashCode and toString use the four fields, and each first returns PatchProxy's cast result when
 * that call is supported.
 */
package com.ss.android.ugc.aweme.account.service

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * Every parameter has a default, so VerifyFaceLiveRequest() builds an all-default request. The
 * fields are var and take part in equals and hashCode, so changing them alters both.
 */
class VerifyFaceLiveRequest(
        var verifyTicket: String= "",
        var authTicket: String = "",
        var scene: String ="",
        var mode: String ="0"
) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 23220)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) return true
        if (other !is VerifyFaceLiveRequest) return false
        if (verifyTicket != other.verifyTicket) return false
        if (authTicket != other.authTicket) return false
        if (scene != other.scene) return false
        return mode == other.mode
    }

    override fun hashCode(): Int {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 23219)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        // The types are non-null, so no null branch is needed. For the defaults, each empty string
        // hashes to 0 and the steps give 0, 0, 0, then 31*0 + "0".hashCode() = 48.
        var result = verifyTicket.hashCode()
        result = 31 * result + authTicket.hashCode()
        result = 31 * result + scene.hashCode()
        result = 31 * result + mode.hashCode()
        return result
    }

    override fun toString(): String {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 23224)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "VerifyFaceLiveRequest(verifyTicket=$verifyTicket, authTicket=$authTicket, scene=$scene, mode=$mode)"
    }
}
