/*
 * Answers a debug-info bridge call by reading environment flags from the host context dependency,
 * which it fetches through DependManager on each call. handle() delegates to fetchDebugInfo().
 * That method reports failure when no dependency is registered or the host is not debuggable.
 * Otherwise it copies the BOE and PPE switches and channels into a new result model.
 */
package com.bytedance.sdk.xbridge.cn.development

import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.registry.core.utils.ModelFactory
import com.bytedance.sdk.xbridge.cn.runtime.depend.DependManager
import com.bytedance.sdk.xbridge.cn.runtime.depend.IHostContextDepend

class XGetDebugInfoMethod : AbsXGetDebugInfoMethodIDL() {

    private fun getHostContextDepend(): IHostContextDepend? {
        return DependManager.getHostContextDepend()
    }

    override fun handle(
        bridgeContext: BridgeMethodRegistry,
        params: AbsXGetDebugInfoMethodIDL.Params,
        callback: com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock<AbsXGetDebugInfoMethodIDL.Result2>,
    ) {
        return fetchDebugInfo(bridgeContext, params, callback)
    }

    /**
     * 获取调试信息,isDebuggable: false时调用报错。
     */
    fun fetchDebugInfo(
        bridgeContext: BridgeMethodRegistry,
        params: AbsXGetDebugInfoMethodIDL.Params,
        callback: com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock<AbsXGetDebugInfoMethodIDL.Result2>
    ) {

        val depend = getHostContextDepend()
        // The null check must come first, because the isDebuggable read below needs a registered
        // dependency.
        if (depend == null) {
            return callback.onFailure(
                0,
                "hostContextDepend not implemented"
            )
        }

        // Both failure paths use code 0 and differ only in their message, so callers can tell them
        // apart only by the text.
        if (depend.isDebuggable) {
            val resultModel = ModelFactory.createModel(AbsXGetDebugInfoMethodIDL.Result2::class)
            resultModel.useBOE = depend.isBoeEnable
            resultModel.usePPE = depend.isPPEEnable
            resultModel.boeChannel = depend.getBoeChannel()
            resultModel.ppeChannel = depend.getPPEChannel()

            callback.onSuccess(resultModel)
        } else {
            return callback.onFailure(
                0,
                "x.getDebugInfo is not allowed in non-debuggable env"
            )
        }
    }
}
