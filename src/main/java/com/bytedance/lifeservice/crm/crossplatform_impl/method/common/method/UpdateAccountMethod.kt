/*
 * Updates the account from a bridge call by passing the caller's data to IAccountService and
 * reporting the outcome through the completion callback. Every outcome, a failure too, goes
 * through onSuccess: code 1 marks success and code 0 a failure, with msg holding the reason. On
 * success the employee websocket channel is disconnected and then connected again through
 * ILsCrossPlatformDepend.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.account_api.IAccountService
import com.bytedance.lifeservice.crm.crossplatform_api.ILsCrossPlatformDepend
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.UpdateAccountInfoMethod
import com.ss.android.ugc.aweme.framework.services.ServiceManager

class UpdateAccountMethod : UpdateAccountInfoMethod() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun handle(
        params: UpdateAccountInfoMethod.UpdateAccountInfoParams,
        callback: CompletionBlock<UpdateAccountInfoMethod.UpdateAccountInfoResult>,
        type: XBridgePlatformType
    ) {
        updateAccount(params, callback, type)
    }

    fun updateAccount(
        params: UpdateAccountInfoMethod.UpdateAccountInfoParams,
        callback: CompletionBlock<UpdateAccountInfoMethod.UpdateAccountInfoResult>,
        type: XBridgePlatformType
    ) {
        if (PatchProxy.proxy(arrayOf(params, callback, type), this, changeQuickRedirect, false, 3286).isSupported) {
            return
        }
        try {
            val data = params.data
            // An empty data payload returns early with code 0 and never reaches the account
            // service.
            if (data.isEmpty()) {
                val res =
                    XBridgeUtils.createModel(UpdateAccountInfoMethod.UpdateAccountInfoResult::class.java)
                res.code = 0
                res.msg = "data is null or empty"
                callback.onSuccess(res)
                return
            }
            // When ServiceManager has no IAccountService, the chained call is skipped and the
            // callback is not completed from this method.
            ServiceManager.get().getService(IAccountService::class.java)?.updateAccountInfo(data, 1) { success, errorMsg ->
                if (PatchProxy.proxy(arrayOf(success, errorMsg), this, changeQuickRedirect, false, 3285).isSupported) {
                    return@updateAccountInfo
                }
                val res = XBridgeUtils.createModel(UpdateAccountInfoMethod.UpdateAccountInfoResult::class.java)
                if (success) {
                    // Reconnect the employee websocket channel after the account changed
                    ServiceManager.get().getService(ILsCrossPlatformDepend::class.java)?.disconnectEmployeeWsChannel()
                    // Each service lookup is separate, so a missing ILsCrossPlatformDepend skips
                    // that step while code 1 is still returned.
                    ServiceManager.get().getService(ILsCrossPlatformDepend::class.java)?.ensureEmployeeWsChannelConnect()
                    res.code = 1
                } else {
                    res.code = 0
                    // msg carries errorMsg from the account service as given.
                    res.msg = errorMsg
                }
                callback.onSuccess(res)
            }
        } catch (e: Exception) {
            // Exceptions raised while this method runs become code 0 with the exception message,
            // which can be null.
            val res = XBridgeUtils.createModel(UpdateAccountInfoMethod.UpdateAccountInfoResult::class.java)
            res.code = 0
            res.msg = e.message
            callback.onSuccess(res)
        }
    }
}
