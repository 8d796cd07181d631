/*
 * Holds a bind request made of a platform name, a bind key and a flag, and compares, hashes and
 * prints it by those three values. Each of equals, hashCode and toString first calls
 * PatchProxy.proxy with its arguments, this, the shared changeQuickRedirect and a numeric id. When
 * that result reports isSupported, the method casts it and returns it in place of its own body.
 */
package com.ss.android.ugc.aweme.account.bean

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class AppBindRequest {

    var platformName: String?= null

    var bindKey: String?= null

    var actionBool: Boolean = false

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    override fun equals(other: Any?): Boolean {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 23148)
        // The cast throws ClassCastException if a supported result isn't a Boolean.
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) return true
        if (other !is AppBindRequest) return false
        if (platformName != other.platformName) return false
        if (bindKey != other.bindKey) return false
        return actionBool == other.actionBool
    }

    override fun hashCode(): Int {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 23145)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        // Nulls count as 0. With platformName null, bindKey "a" (hash 97) and actionBool false,
        // the steps give 0, then 31*0+97 = 97, then 31*97+0 = 3007.
        var result = platformName?.hashCode() ?: 0
        result = 31 * result + (bindKey?.hashCode() ?: 0)
        result = 31 * result + (if (actionBool) 1 else 0)
        return result
    }

    override fun toString(): String {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 23149)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "AppBindRequest(platformName=$platformName, bindKey=$bindKey, actionBool=$actionBool)"
    }

}
