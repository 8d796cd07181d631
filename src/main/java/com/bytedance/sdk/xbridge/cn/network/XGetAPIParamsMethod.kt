/*
 * Implements x.getAPIParams by asking the host network dependency for its API parameter map and
 * returning it to the caller. Building an instance registers the class with BridgeRegistry
 * together with its param and result model classes. handle creates a result model through
 * ModelFactory, fills apiParams and calls onSuccess.
 */
package com.bytedance.sdk.xbridge.cn.network

import com.bytedance.sdk.xbridge.cn.BridgeRegistry
import com.bytedance.sdk.xbridge.cn.MethodSchema
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.registry.core.utils.ModelFactory
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock
import com.bytedance.sdk.xbridge.cn.runtime.depend.DependManager
import com.bytedance.sdk.xbridge.cn.runtime.depend.IHostNetworkDepend

class XGetAPIParamsMethod : AbsXGetAPIParamsMethodIDL() {
    init {
        // Runs on every construction, pairing this class with the model interfaces declared in
        // AbsXGetAPIParamsMethodIDL.
        BridgeRegistry.register(javaClass, MethodSchema(paramModelClazz = GetAPIParamsParamModel::class.java, resultModelClazz = GetAPIParamsResultModel::class.java))
    }

    /**
     * Looked up on each call rather than cached, so a dependency registered after this object was
     * built is still seen.
     */
    private fun getNetworkDepend(): IHostNetworkDepend? = DependManager.getNetworkDepend()

    override fun handle(bridgeContext: BridgeMethodRegistry, params: GetAPIParamsParamModel, callback: CompletionBlock<GetAPIParamsResultModel>) {
        val resultModel = ModelFactory.createModel(GetAPIParamsResultModel::class)
        // If no network dependency is registered, or it returns null, an empty map is used, so the
        // required apiParams is always set and the callback only reports success.
        val result = getNetworkDepend()?.getAPIParams() ?: mutableMapOf<String, Any>()
        resultModel.apiParams = result
        callback.onSuccess(resultModel)
    }
}
