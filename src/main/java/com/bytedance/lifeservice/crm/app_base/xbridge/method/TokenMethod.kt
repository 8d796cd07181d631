/*
 * Reports to a bridge caller whether the token held by TokenManager is currently valid. handle
 * passes straight to replyTokenSigned, which wraps that single boolean in a result model and
 * returns it through onSuccess, with no failure path of its own.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.ss.android.token.TokenManager

class TokenMethod : TokenSignedMethod() {

    override fun handle(
        model: TokenSignedParams,
        callback: CompletionBlock<TokenSignedResult>,
        type: XBridgePlatformType
    ) {
        replyTokenSigned(model, callback, type)
    }

    fun replyTokenSigned(
        model: TokenSignedParams,
        block: CompletionBlock<TokenSignedResult>,
        type: XBridgePlatformType
    ) {
        // Read on whichever thread calls handle, since this method does no thread switching.
        val signed = TokenManager.isTokenValid()
        val tokenResultModel = XBridgeUtils.createModel(TokenSignedResult::class.java).apply {
            this.isTokenSigned = signed
        }
        block.onSuccess(
            tokenResultModel
        )
    }

}
