/*
 * Turns a raw bridge call into a typed batch-events request. handle parses the incoming map into a
 * BatchEventsParamModel, then passes it to the subclass's handleEvent along with a Callback2
 * adapter. The adapter forwards success and failure to the inherited onSuccess and onFailure,
 * using the caller's original callback. On success the result is turned into a map with
 * XDefaultResultModel.toMap. Name and access are null at this level.
 */
package com.bytedance.ies.xbridge.framework.base

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.framework.batchevents.BatchEventsParamModel
import com.bytedance.ies.xbridge.model.results.XDefaultResultModel

abstract class AbsXBatchEventsEventMethod : XCoreBridgeMethod() {

    override fun getName(): String? = null

    override fun getAccess(): XBridgeMethod.Access? = null

    override fun provideParamModel(): Class<BatchEventsParamModel> {
        return BatchEventsParamModel::class.java
    }

    override fun provideResultModel(): Class<XDefaultResultModel> {
        return XDefaultResultModel::class.java
    }

    override fun handle(params: XReadableMap,
                        callback: XBridgeMethod.Callback,
                        type: XBridgePlatformType) {
        val model: BatchEventsParamModel? = BatchEventsParamModel.parse(params)
        // parse returns null only when actionList is missing, and that case is reported as code -3
        // without calling handleEvent.
        if (model == null) {
            onFailure(callback, -3)
            return
        }
        handleEvent(model, object : Callback2 {

            override fun onSuccess(result: XDefaultResultModel, msg: String) {
                // The qualified this is needed because Callback2 declares methods with the same
                // names, which would otherwise shadow the outer ones.
                this@AbsXBatchEventsEventMethod.onSuccess(callback, XDefaultResultModel.toMap(result), msg)
            }

            override fun onFailure(code: Int, msg: String) {
                this@AbsXBatchEventsEventMethod.onFailure(callback, code, msg)
            }

        }, type)
    }

    abstract fun handleEvent(params: BatchEventsParamModel,
                             callback: Callback2,
                             type: XBridgePlatformType)

    interface Callback2 {

        // The empty default lets implementations report success by passing only the result.
        fun onSuccess(result: XDefaultResultModel, msg: String = "")

        fun onFailure(code: Int, msg: String)

    }

}
