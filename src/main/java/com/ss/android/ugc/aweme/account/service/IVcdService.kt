/*
 * Declares the Vcd service: an enabled check, a user check, factories for two home dialogs, and
 * callback-based calls for switch verification, account lookup and authorization. authorizeVcd
 * takes an AuthorizeVcdParam that bundles scopes, a secondary uid, a stop flag and a callback.
 * That class's equals, hashCode and toString consult PatchProxy first, as the beans do.
 */
package com.ss.android.ugc.aweme.account.service

import android.app.Activity
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.account.vcd.VcdAccount

interface IVcdService {

    fun isEnabled(): Boolean

    fun isHotsoonUser(): Boolean

    /**
     * Both dialog factories return Any?, so callers must cast the result and handle null.
     */
    fun newVcdRelationHomeDialog(): Any?

    fun newVcdAccountHomeDialog(): Any?

    fun verifyPreVcdSwitch(activity: Activity, account: VcdAccount, callback: (Boolean, String) -> Unit)

    /**
     * Results come only through the callbacks: success receives the account and failed receives an
     * Int code. Nothing is returned.
     */
    fun getVcdAuthAccount(success: (VcdAccount) -> Unit, failed: (Int) -> Unit)

    /**
     * All four properties are var and feed equals and hashCode. Changing one after the object is
     * stored in a hash set or used as a map key breaks lookup.
     */
    class AuthorizeVcdParam(var scopes: MutableList<String>, var secondaryUid: String?, var stopVcdV1: Boolean, var callback: AuthorizeVcdCallback) {

        override fun equals(other: Any?): Boolean {
            val patchProxyResult =
                PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 23205)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Boolean
            }
            if (this === other) return true
            if (other !is AuthorizeVcdParam) return false
            if (scopes != other.scopes) return false
            if (secondaryUid != other.secondaryUid) return false
            if (stopVcdV1 != other.stopVcdV1) return false
            // AuthorizeVcdCallback declares no equals, so this uses whatever equals the
            // implementation has, which is identity unless the implementation overrides it.
            return callback == other.callback
        }

        override fun hashCode(): Int {
            val patchProxyResult =
                PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 23204)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Int
            }
            // A list's hashCode follows its contents. With empty scopes (hash 1), null
            // secondaryUid and stopVcdV1 true, the steps give 1, then 31, then 31*31+1 = 962. The
            // last step adds the callback hash as 31*962 plus that hash.
            var result = scopes.hashCode()
            result = 31 * result + (secondaryUid?.hashCode() ?: 0)
            result = 31 * result + (if (stopVcdV1) 1 else 0)
            result = 31 * result + callback.hashCode()
            return result
        }

        override fun toString(): String {
            val patchProxyResult =
                PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 23207)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as String
            }
            return "AuthorizeVcdParam(scopes=$scopes, secondaryUid=$secondaryUid, stopVcdV1=$stopVcdV1, callback=$callback)"
        }

        // Has no members, so any class can implement it.
        interface AuthorizeVcdCallback

        companion object{
            @JvmField
            var changeQuickRedirect : ChangeQuickRedirect ?= null
        }
    }

    fun authorizeVcd(param: AuthorizeVcdParam)
}
