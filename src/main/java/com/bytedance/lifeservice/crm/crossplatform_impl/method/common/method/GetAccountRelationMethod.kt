/*
 * Answers a page's request for the user's account relation. It asks the account service found
 * through ServiceManager, passing the page's cache flag and the current user's department id. It
 * then completes the block either with the response wrapped in a Result2 or with a single fixed
 * failure.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.account_api.IAccountService
import com.bytedance.lifeservice.crm.crossplatform_api.CrossPlatformErrors
import com.ss.android.ugc.aweme.framework.services.ServiceManager

class GetAccountRelationMethod : GetPartnerInfoMethod() {
    override fun handle(
        model: Params,
        block: CompletionBlock<Result2>,
        type: XBridgePlatformType
    ) {
        queryAccountRelation(model, block, type)
    }

    fun queryAccountRelation(
        params: Params,
        block: CompletionBlock<Result2>,
        type: XBridgePlatformType
    ) {
        val accountService =
            ServiceManager.get().getService(IAccountService::class.java)
        accountService?.let {
            // A missing update-cache flag is read as false.
            val force = params.getUpdateCache() ?: false
            accountService?.let {
                it.getAccountRelation(force, it.getUserInfo()?.departmentId) {
                    // The service answers through this callback, and a null relation is reported
                    // the same way as a missing service.
                    if (it != null) {
                        block.onSuccess(
                            XBridgeUtils.createModel(Result2::class.java).apply {
                                setResponse(it)
                            }
                        )
                    } else {
                        sendFailure(block)
                    }
                }
            }
        } ?: run {
            sendFailure(block)
        }
    }

    /**
     * Both failure paths share this code and the message accountRelation is null.
     */
    private fun sendFailure(block: CompletionBlock<Result2>) {
        block.onFailure(
            CrossPlatformErrors.ErrorCode.failCode(),
            "accountRelation is null"
        )
    }
}
