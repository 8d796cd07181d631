/*
 * Implements the same batch registration for the IDL-style model. handle casts the generic model
 * to BatchEventsParams and delegates to handleParams. That method rejects an empty or unreadable
 * actionList, then any empty method name, failing each time with code -3. Otherwise it passes the
 * action type, method names and JSONObject-wrapped params to the host depend, which is resolved
 * context-first and then globally. Finally it completes with a BatchEventsResult created by
 * ModelFactory.
 */
package com.bytedance.ies.xbridge.framework.idl

import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.base.runtime.depend.IHostFrameworkDepend
import com.bytedance.ies.xbridge.base.runtime.depend.UserDependProvider
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.utils.ModelFactory
import org.json.JSONObject

class XBatchEventsEventMethod : BatchEventsBase() {
    enum class LegalAction(val actionType: String) {
        closed("closed")
    }

    private val errorMessage: String? = null

    override fun handle(
        model: XBaseParamModel,
        block: CompletionBlock<BatchEventsResult>,
        type: XBridgePlatformType
    ) {
        // A model of any other type makes this cast throw ClassCastException.
        handleParams(model as BatchEventsParams, block, type)
    }

    private fun resolveDepend(): IHostFrameworkDepend? {
        return contextProviderFactory?.provideInstance(UserDependProvider::class.java)?.getFrameworkDepend()
            ?: UserDependProvider.getInstance()?.getFrameworkDepend()
    }

    fun handleParams(params: BatchEventsParams, callback: CompletionBlock<BatchEventsResult>, type: XBridgePlatformType) {
        // Any exception raised while reading actionList is turned into a -3 failure rather than
        // propagated to the caller.
        try {
            if (params.actionList.isEmpty()
            ) {
                callback.xBridgeFail(-3)
                return
            }
        } catch (e: Exception) {
            callback.xBridgeFail(-3)
            return
        }

        val actionType = params.actionType
        val actionList = params.actionList

        if (actionList.isNullOrEmpty()) {
            callback.xBridgeFail(-3, errorMessage)
            return
        }

        for (action in actionList) {
            // One empty name fails the whole batch before any registration happens.
            if (action.methodName.isEmpty()) {
                callback.xBridgeFail(-3, errorMessage)
                return
            }
        }

        // Delegate observer registration to the host framework depend
        val resolveDepend = resolveDepend()
        resolveDepend?.addObserverEvent(contextProviderFactory,
            actionType,
            actionList.map { it.methodName },
            actionList.map { JSONObject(it.params) })

        callback.xBridgeSuccess(ModelFactory.create(BatchEventsResult::class))
    }
}
