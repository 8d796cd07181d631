/*
 * Supplies an inert verification service. checkUserVerifiedStatus and verifyCredential pass their
 * arguments to PatchProxy.proxy and otherwise return at once. The query methods return null or
 * false without consulting the proxy, and notifyCheckUserComplete does nothing.
 */
package com.ss.android.ugc.aweme.account.service.default_

import android.app.Activity
import android.os.Bundle
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.account.service.IVerificationService

class DefaultVerificationService : IVerificationService {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The optional callback is not called here, so a flow that continues only from that callback
     * does not proceed on the default path.
     */
    override fun checkUserVerifiedStatus(activity: Activity, scene: String?, bundle: Bundle?, callback: (() -> Unit)?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, scene, bundle, callback), this, changeQuickRedirect, false, 23314).isSupported) {
            return
        }
    }

    override fun getPhoneCountryCode(): String? {
        return null
    }

    override fun isHighRiskPhone(phone: String?): Boolean {
        return false
    }

    override fun notifyCheckUserComplete() {}

    override fun shouldAlertHighRiskPhone(): Boolean {
        return false
    }

    override fun verifyCredential(param: IVerificationService.CredentialParam) {
        if (PatchProxy.proxy(arrayOf<Any?>(param), this, changeQuickRedirect, false, 23315).isSupported) {
            return
        }
    }
}
