/*
 * Implements ILoginUtilsService without doing any login work itself. Both methods hand their
 * arguments to PatchProxy with the shared changeQuickRedirect field, and only a supported proxy
 * result can change what they return.
 */
package com.ss.android.ugc.aweme.login

import android.os.Bundle

import bolts.Task

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class LoginUtilsServiceDefault : ILoginUtilsService {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun updateContextRelatedToCurrentUser(bundle: Bundle?): Task<Bundle> {
        val patchProxy = PatchProxy.proxy(arrayOf<Any?>(bundle), this, changeQuickRedirect, false, 32044)
        // A supported proxy result is cast to Task<Bundle> without a check. Otherwise
        // Task.call(null) is returned, and the bundle is never read.
        return if (patchProxy.isSupported) patchProxy.result as Task<Bundle> else Task.call(null)
    }

    override fun restartApp(bundle: Bundle) {
        // Nothing follows this check on either path, so this body never restarts the app.
        if (PatchProxy.proxy(arrayOf<Any?>(bundle), this, changeQuickRedirect, false, 32043).isSupported) {
            return
        }
    }
}
