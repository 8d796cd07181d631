/*
 * Declares two-step verification calls as interface methods with default bodies. Each body first
 * calls PatchProxy with the receiver as the first array element, null as the instance and true as
 * the flag. It returns the cast result when that call is supported, and otherwise an immediate
 * successful value.
 */
package com.ss.android.ugc.aweme.account.service

import android.content.Context
import androidx.fragment.app.Fragment
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import io.reactivex.Maybe
import io.reactivex.Single

interface ITwoStepVerificationService {
    fun verifyFaceLiveResult(
            fragment: Fragment?,
            request: VerifyFaceLiveRequest
    ): Maybe<VerifyFaceLiveResponse> {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf(this, fragment, request),
                null,
                changeQuickRedirect,
                true,
                23202
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Maybe<VerifyFaceLiveResponse>
        }
        // Maybe.just always emits exactly one item, never completing empty. The response carries
        // null data, so callers reading its data find nothing.
        return Maybe.just(VerifyFaceLiveResponse(data = null))
    }

    fun commonCallback(
        flowType: Int,
        scene: Int,
        verifyType: String?,
        flowData: String?,
        TAG: String,
        context: Context
    ): Single<TwoStepAuthResult> {
        val proxyResult = PatchProxy.proxy(
            arrayOf(this, flowType, scene, verifyType, flowData, TAG, context),
            null,
            changeQuickRedirect,
            true,
            23203
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as Single<TwoStepAuthResult>
        }
        // Yields Success with a null authString. flowType, scene, verifyType, flowData, TAG and
        // context all go unused here.
        return Single.just(TwoStepAuthResult.Success(null))
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
