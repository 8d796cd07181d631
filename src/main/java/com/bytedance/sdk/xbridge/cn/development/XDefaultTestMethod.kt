/*
 * Implements a test bridge method that replies with its own input. handle() passes straight to
 * echoParams(), which serializes the parameter model with toJSON() and returns that text in the
 * result's result field.
 */
package com.bytedance.sdk.xbridge.cn.development

import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.registry.core.utils.ModelFactory

class XDefaultTestMethod : AbsXDefaultTestMethodIDL() {
    override fun handle(
        bridgeContext: BridgeMethodRegistry,
        params: Params,
        callback: com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock<Result2>
    ) {
        echoParams(bridgeContext, params, callback)
    }

    fun echoParams(
        bridgeContext: BridgeMethodRegistry,
        params: Params,
        callback: com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock<Result2>
    ) {
        
        val resultModel = ModelFactory.createModel(Result2::class)
        resultModel.result = params.toJSON().toString()

        // There is no failure branch, so every call reaches onSuccess.
        callback.onSuccess(resultModel)
    }
}
