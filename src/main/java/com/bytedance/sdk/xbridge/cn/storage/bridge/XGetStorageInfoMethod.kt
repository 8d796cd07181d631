/*
 * Implements x.getStorageInfo by reading every storage key for the bridge's owner activity and
 * returning them as a list. It fails with code 0 when there is no owner activity.
 */
package com.bytedance.sdk.xbridge.cn.storage.bridge

import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock
import com.bytedance.sdk.xbridge.cn.registry.core.utils.ModelFactory
import com.bytedance.sdk.xbridge.cn.storage.utils.StorageUtils

class XGetStorageInfoMethod : AbsXGetStorageInfoMethodIDL() {

    override fun handle(
        bridgeContext: BridgeMethodRegistry,
        model: Params,
        block: CompletionBlock<Result2>,
    ) {
        // handle only delegates, so handleStorageInfo can also be called directly with the same
        // arguments.
        handleStorageInfo(bridgeContext, model, block)
    }

    fun handleStorageInfo(
        bridgeContext: BridgeMethodRegistry,
        params: Params,
        callback: CompletionBlock<Result2>,
    ) {
        val activity = bridgeContext.ownerActivity
        // A storage instance is obtained per activity, so nothing can be read without one.
        if (activity == null) {
            callback.onFailure(0, "Context not provided in host")
            return
        }

        val keys = StorageUtils.getInstance(activity).getStorageKeys()
        // ModelFactory builds the result instance from the interface. toList turns the returned
        // keys into the List type that Result2 declares.
        callback.onSuccess((ModelFactory.createModel(Result2::class.java) as Result2).apply {
            this.keys = keys.toList()
        })
    }

    override fun canRunInBackground() = true
}
