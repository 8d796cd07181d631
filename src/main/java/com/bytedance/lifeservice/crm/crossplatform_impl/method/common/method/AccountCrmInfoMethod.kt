/*
 * Answers a bridge request for CRM info by asking the IAccountService registered in
 * ServiceManager, and ends the callback once, in one of two ways. It either succeeds with a
 * GetCrmInfoResult that wraps the info, or fails through fallbackCrmInfo when the service is
 * missing or delivers null. handle only forwards to queryCrmInfo. Every method first offers the
 * call to PatchProxy and returns early when that reports isSupported.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.account_api.IAccountService
import com.bytedance.lifeservice.crm.crossplatform_api.CrossPlatformErrors
import com.ss.android.ugc.aweme.framework.services.ServiceManager

class AccountCrmInfoMethod : GetCrmInfoMethod() {

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    override fun handle(
        params: GetCrmInfoParams,
        callback: CompletionBlock<GetCrmInfoResult>,
        type: XBridgePlatformType
    ) {
        queryCrmInfo(params, callback, type)
    }

    fun queryCrmInfo(
        params: GetCrmInfoParams,
        callback: CompletionBlock<GetCrmInfoResult>,
        type: XBridgePlatformType
    ) {
        if (PatchProxy.proxy(arrayOf(params, callback, type), this, patchRedirect, false, 3221).isSupported) {
            return
        }
        // A missing updateCache parameter counts as false. The elvis at the end covers only an
        // absent service. A null info is handled inside the lambda, so both paths end in the same
        // failure.
        ServiceManager.get().getService(IAccountService::class.java)?.let { service ->
            service.getCRMInfo(params.updateCache ?: false) { info ->
                if (PatchProxy.proxy(arrayOf(info), this, patchRedirect, false, 3218).isSupported) {
                    return@getCRMInfo
                }
                val crmInfo = info
                if (crmInfo != null) {
                    // The result is created through XBridgeUtils.createModel, and the info is set
                    // as its response before onSuccess.
                    XBridgeUtils.createModel(GetCrmInfoResult::class.java).apply {
                        response = crmInfo
                    }.also {
                        callback.onSuccess(it)
                    }
                } else {
                    fallbackCrmInfo(callback)
                }
            }
        } ?: fallbackCrmInfo(callback)
    }

    private fun fallbackCrmInfo(block: CompletionBlock<GetCrmInfoResult>) {
        if (PatchProxy.proxy(arrayOf(block), this, patchRedirect, false, 3220).isSupported) {
            return
        }
        // The message is the same for a missing service and a null info, so the caller cannot tell
        // the two apart.
        block.onFailure(CrossPlatformErrors.ErrorCode.getFailureCode(), "crm info is null")
    }
}
