/*
 * Serves the "x.getMethodList" bridge call by returning a result whose method map is empty. The
 * init block registers this class's param and result model types with BridgeRegistry each time an
 * instance is constructed. handle() then forwards to fetchMethodList().
 */
package com.bytedance.sdk.xbridge.cn.development

import com.bytedance.sdk.xbridge.cn.BridgeRegistry
import com.bytedance.sdk.xbridge.cn.MethodSchema
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.registry.core.utils.ModelFactory

/**
 * 此方法已过时，始终返回空的方法列表，建议改用x.canIUse
 */
@Deprecated("可以用x.canIUse")
class XGetMethodListMethod : AbsXGetMethodListMethodIDL() {

    init {
        BridgeRegistry.register(javaClass, MethodSchema(XGetMethodListMethodParamModel::class.java, XGetMethodListMethodResultModel::class.java))
    }

    fun fetchMethodList(
        bridgeContext: BridgeMethodRegistry,
        params: XGetMethodListMethodParamModel,
        callback: com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock<XGetMethodListMethodResultModel>
    ) {

        val resultModel = ModelFactory.createModel(XGetMethodListMethodResultModel::class)
        // The map is set to an empty mutable map rather than left null, so the field marked
        // required is present in the result.
        resultModel.methodList = mutableMapOf()

        callback.onSuccess(resultModel)
    }

    override fun handle(
        bridgeContext: BridgeMethodRegistry,
        params: XGetMethodListMethodParamModel,
        callback: com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock<XGetMethodListMethodResultModel>
    ) {
        fetchMethodList(bridgeContext, params, callback)
    }
}
