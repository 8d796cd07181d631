/*
 * Implements "x.batchEvents" by checking the action list and registering its actions as event
 * observers on the current container. processBatchEvents() fails with code -3 when the list is
 * missing or empty, or when it holds an action with an empty method name. Otherwise it gets an
 * IBulletContainer through the bridge context's ContextProviderFactory. It passes the container
 * the action type, the method names and each action's params as a JSONObject.
 */
package com.bytedance.sdk.xbridge.cn.framework

import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.registry.core.utils.ModelFactory
import org.json.JSONObject

class XBatchEventsMethod : AbsXBatchEventsMethodIDL() {

    private val invalidParamMessage = "invalid Parameter"

    override fun handle(
        bridgeContext: BridgeMethodRegistry,
        params: XBatchEventsMethodParamModel,
        callback: com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock<XBatchEventsMethodResultModel>
    ) {
        processBatchEvents(bridgeContext, params, callback)
    }

    fun processBatchEvents(
        bridgeContext: BridgeMethodRegistry,
        params: XBatchEventsMethodParamModel,
        callback: com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock<XBatchEventsMethodResultModel>
    ) {

        // 参数缺失时读取 actionList 可能抛出异常
        try {
            if (params.actionList.isEmpty()) {
                return callback.onFailure(-3)
            }
        }catch (e: Exception) {
            return callback.onFailure(-3)
        }

        val actionType = params.actionType
        val actionList = params.actionList
        if (!actionList.isNullOrEmpty()) {
            actionList.forEach {
                // The return inside forEach exits processBatchEvents itself, so the first empty
                // name stops the call before any observer is added.
                if (it.methodName.isEmpty()) {
                    return callback.onFailure(-3, invalidParamMessage)
                }
            }
            // If no factory or container is found, the safe calls skip the observer step and the
            // call still succeeds.
            val container = bridgeContext.getContext(ContextProviderFactory::class.java)?.provideInstance(
                IBulletContainer::class.java
            )
            // Both mapped lists keep the order of actionList, so the i-th name pairs with the i-th
            // params object. For example, actions a and b give ["a","b"] and two matching
            // JSONObjects.
            container?.addEventObserver(
                actionType,
                actionList.map {
                    it.methodName
                },
                actionList.map {
                    JSONObject(it.params)
                }
            )

            callback.onSuccess(ModelFactory.createModel(XBatchEventsMethodResultModel::class))
        } else {
            callback.onFailure(-3, invalidParamMessage)
        }
    }

    enum class LegalAction(val actionType: String) {
        closed("closed")
    }
}
