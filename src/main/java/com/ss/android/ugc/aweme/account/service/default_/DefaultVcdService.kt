/*
 * Provides an inert VCD service. Each method either returns a fixed value, or passes its arguments
 * to PatchProxy.proxy and then returns without doing anything else. When no redirect applies, the
 * two dialog factories each return a new plain Any, so callers get a non-null object with no
 * behaviour. isEnabled and isHotsoonUser always return false and never consult the proxy.
 */
package com.ss.android.ugc.aweme.account.service.default_

import android.app.Activity
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.account.vcd.VcdAccount
import com.ss.android.ugc.aweme.account.service.IVcdService

class DefaultVcdService : IVcdService {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun newVcdAccountHomeDialog(): Any {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23309)
        if (result.isSupported) {
            return result.result
        }
        return Any()
    }

    override fun newVcdRelationHomeDialog(): Any {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23311)
        if (result.isSupported) {
            return result.result
        }
        return Any()
    }

    override fun authorizeVcd(param: IVcdService.AuthorizeParam) {
        if (PatchProxy.proxy(arrayOf<Any?>(param), this, changeQuickRedirect, false, 23312).isSupported) {
            return
        }
    }

    /**
     * When no redirect applies, neither onSuccess nor onFailure is called, so a caller that waits
     * on either one never gets an answer.
     */
    override fun getVcdAuthAccount(onSuccess: (VcdAccount) -> Unit, onFailure: (Int) -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any?>(onSuccess, onFailure), this, changeQuickRedirect, false, 23310).isSupported) {
            return
        }
    }

    override fun isEnabled(): Boolean {
        return false
    }

    override fun isHotsoonUser(): Boolean {
        return false
    }

    /**
     * As with getVcdAuthAccount, callback is never called on the default path.
     */
    override fun verifyPreVcdSwitch(activity: Activity, userInfo: VcdAccount, callback: (Boolean, String) -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, userInfo, callback), this, changeQuickRedirect, false, 23313).isSupported) {
            return
        }
    }
}
