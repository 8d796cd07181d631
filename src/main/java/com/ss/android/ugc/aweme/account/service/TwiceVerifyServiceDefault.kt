/*
 * Implements ITwiceVerifyService by declining every exception: tryHandleTwiceVerify returns false
 * and never touches the observer. The exception is when PatchProxy reports the call supported, in
 * which case its cast Boolean is returned.
 */
package com.ss.android.ugc.aweme.account.service

import android.app.Activity
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import io.reactivex.SingleObserver

class TwiceVerifyServiceDefault : ITwiceVerifyService {
    override fun tryHandleTwiceVerify(
            activity: Activity?,
            exception: Exception,
            observer: SingleObserver<String>?
    ): Boolean {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf(activity, exception, observer),
                this,
                changeQuickRedirect,
                false,
                23212
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        // Returned for any activity, exception or observer, including null activity and observer.
        return false
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
