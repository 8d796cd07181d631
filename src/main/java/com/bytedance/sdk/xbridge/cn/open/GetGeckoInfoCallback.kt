/*
 * Adapts a provider's GeckoInfo answer into a bridge result and completes the pending call with it
 * through the wrapped CompletionBlock.
 */
package com.bytedance.sdk.xbridge.cn.open

import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock
import com.bytedance.sdk.xbridge.cn.runtime.depend.GeckoInfo
import com.bytedance.sdk.xbridge.cn.runtime.depend.GeckoInfoCallback
import com.bytedance.sdk.xbridge.cn.registry.core.utils.ModelFactory

class GetGeckoInfoCallback(private val block: CompletionBlock<AbsXGetGeckoInfoMethodIDL.GetGeckoInfoResult>) :
    GeckoInfoCallback {
    override fun onGeckoInfo(result: GeckoInfo) {
        val model = ModelFactory.createModel(AbsXGetGeckoInfoMethodIDL.GetGeckoInfoResult::class)
        model.needUpdate = result.needUpdate
        // totalSize and version are set only when present, so absent values stay unset in the
        // model rather than being written as null. needUpdate is copied as is.
        result.totalSize?.let {
            model.totalSize = it
        }
        result.version?.let {
            model.version = it
        }
        block.onSuccess(
            model,
        )
    }


}
