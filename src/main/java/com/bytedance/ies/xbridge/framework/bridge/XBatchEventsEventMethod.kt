/*
 * Validates a batch-events request and registers its actions with the host framework. The action
 * type must match one of the LegalAction values, and actionList must be non-empty. Every method
 * name must also be non-empty. The first check that fails reports -3 with errorMessage and stops.
 * A valid batch is handed to the resolved depend as parallel lists of names and params, after
 * which a default result is sent.
 */
package com.bytedance.ies.xbridge.framework.bridge

import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.base.runtime.depend.IHostFrameworkDepend
import com.bytedance.ies.xbridge.base.runtime.depend.UserDependProvider
import com.bytedance.ies.xbridge.framework.base.AbsXBatchEventsEventMethod
import com.bytedance.ies.xbridge.framework.batchevents.BatchEventsParamModel
import com.bytedance.ies.xbridge.model.results.XDefaultResultModel

class XBatchEventsEventMethod : AbsXBatchEventsEventMethod() {
    /**
     * isLegalAction accepts exactly these strings, so adding a constant widens what handleEvent
     * lets through.
     */
    enum class LegalAction(val actionType: String) {
        closed("closed")
    }

    private val errorMessage: String = ""

    private fun resolveDepend(): IHostFrameworkDepend? {
        // The per-context provider is tried first, and the global UserDependProvider instance is
        // used only when that yields no depend.
        return contextProviderFactory?.provideInstance(UserDependProvider::class.java)?.getFrameworkDepend()
                ?: UserDependProvider.getInstance()?.getFrameworkDepend()
    }

    override fun handleEvent(params: BatchEventsParamModel,
                             callback: Callback2,
                             type: XBridgePlatformType) {
        val actionType = params.actionType
        val actionList = params.actionList

        if (!isLegalAction(actionType)) {
            callback.onFailure(-3, errorMessage)
            return
        }

        if (actionList.isNullOrEmpty()) {
            callback.onFailure(-3, errorMessage)
            return
        }

        // The whole batch is checked before anything is registered, so one empty name rejects
        // every action.
        for (action in actionList) {
            if (action.methodName.isEmpty()) {
                callback.onFailure(-3, errorMessage)
                return
            }
        }

        // Delegate observer registration to the host framework depend
        val resolveDepend = resolveDepend()
        // When neither lookup yields a depend, registration is skipped and success is still
        // reported below.
        resolveDepend?.addObserverEvent(contextProviderFactory,
                actionType,
                actionList.map { it.methodName },
                actionList.map { it.params })

        callback.onSuccess(XDefaultResultModel())
    }

    private fun isLegalAction(actionType: String): Boolean {
        LegalAction.values().forEach {
            // The comparison is exact and case-sensitive, so "Closed" is rejected.
            if (it.actionType == actionType) {
                return true
            }
        }
        return false
    }
}
