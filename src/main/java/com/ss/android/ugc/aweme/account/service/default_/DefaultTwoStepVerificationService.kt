/*
 * Supplies a fallback two-step verification service in which both methods first pass their
 * arguments to PatchProxy.proxy, along with the shared changeQuickRedirect field and a fixed
 * integer for each method. When the returned PatchProxyResult reports isSupported, its result is
 * cast to the method's return type and returned. Otherwise the call falls through to the
 * interface's own default implementation through super.
 */
package com.ss.android.ugc.aweme.account.service.default_

import android.content.Context
import androidx.fragment.app.Fragment
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.account.service.ITwoStepVerificationService
import com.ss.android.ugc.aweme.account.service.TwoStepAuthResult
import com.ss.android.ugc.aweme.account.service.VerifyFaceLiveRequest
import com.ss.android.ugc.aweme.account.service.VerifyFaceLiveResponse
import io.reactivex.Single
import io.reactivex.j

class DefaultTwoStepVerificationService : ITwoStepVerificationService {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * At runtime the cast checks only the outer Single type, because the element type is erased;
     * that is why the unchecked warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun commonCallback(code: Int, type: Int, message: String?, extra: String?, TAG: String, context: Context): Single<TwoStepAuthResult> {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(code, type, message, extra, TAG, context), this, changeQuickRedirect, false, 23308)
        if (result.isSupported) {
            return result.result as Single<TwoStepAuthResult>
        }
        // If no redirect applies, the result comes entirely from ITwoStepVerificationService's
        // default body, and this class adds nothing of its own.
        return super.commonCallback(code, type, message, extra, TAG, context)
    }

    @Suppress("UNCHECKED_CAST")
    override fun verifyFaceLiveResult(fragment: Fragment?, request: VerifyFaceLiveRequest): j<VerifyFaceLiveResponse> {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(fragment, request), this, changeQuickRedirect, false, 23307)
        if (result.isSupported) {
            return result.result as j<VerifyFaceLiveResponse>
        }
        return super.verifyFaceLiveResult(fragment, request)
    }
}
