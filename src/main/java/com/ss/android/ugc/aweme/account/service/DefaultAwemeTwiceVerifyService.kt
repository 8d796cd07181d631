/*
 * Implements AwemeTwiceVerifyService by finishing at once. Both verify methods ignore their
 * activity, enterFrom and enterMethod and return a Single that emits "success". The exception is
 * when PatchProxy, given the shared changeQuickRedirect, reports the call supported; its result is
 * then cast to Single<String> and returned instead.
 */
package com.ss.android.ugc.aweme.account.service

import android.app.Activity
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import io.reactivex.Single

class DefaultAwemeTwiceVerifyService : AwemeTwiceVerifyService {

    override fun startVerify(activity: Activity, enterFrom: String?, enterMethod: String?): Single<String> {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf(activity, enterFrom, enterMethod),
                this,
                changeQuickRedirect,
                false,
                23196
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Single<String>
        }
        // Single.just emits the value on subscribe and never errors, so subscribers get "success"
        // without any verification step running here.
        return Single.just("success")
    }

    override fun startVerifyNoDialog(
            activity: Activity,
            enterFrom: String?,
            enterMethod: String?
    ): Single<String> {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(activity, enterFrom, enterMethod),
            this,
            changeQuickRedirect,
            false,
            23195
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Single<String>
        }
        return Single.just("success")
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
