/*
 * Handles the bullet.prefetchV2 bridge call by wrapping the work in a Runnable handed to
 * PrefetchManager.execute. The Runnable parses the schema into a Uri and prefetches it, adding the
 * bid only when one was sent.
 */
package com.bytedance.ies.bullet.prefetchv2.bridge

import android.net.Uri
import com.bytedance.ies.bullet.prefetchv2.PrefetchManager
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.registry.core.utils.ModelFactory
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock

class BulletPrefetchMethod : AbsBulletPrefetchV2MethodIDL() {

    override fun handle(
        bridgeContext: BridgeMethodRegistry,
        params: Params,
        callback: CompletionBlock<Result2>
    ) {
        prefetch(bridgeContext, params, callback)
    }

    fun prefetch(
        bridgeContext: BridgeMethodRegistry,
        params: Params,
        callback: CompletionBlock<Result2>
    ) {
        PrefetchManager.execute(Runnable {
            val schema = params.schema
            val bid = params.bid
            val uri = Uri.parse(schema)
            if (bid != null) {
                PrefetchManager.prefetch(uri, null, bid)
            } else {
                PrefetchManager.prefetch(uri)
            }
        })
        // Success is reported once execute returns, with an empty result model, so no prefetch
        // outcome or error ever reaches the caller.
        callback.onSuccess(ModelFactory.createModel(Result2::class))
    }

}
