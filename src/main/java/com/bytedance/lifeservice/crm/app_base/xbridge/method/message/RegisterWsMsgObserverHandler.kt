/*
 * Handles the private registerWsMsgObserver bridge call. handle forwards to registerObservers,
 * which first checks that a bulletContainer is attached and then that the caller passed a
 * non-empty methods list. It then registers the container with BridgeWsMsgListenerHelper for those
 * method numbers and reports success. Each failure path calls block.onFailure once and returns
 * before any registration happens.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.message

import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.app_base.ability.bridge.helper.BridgeWsMsgListenerHelper
import com.bytedance.lifeservice.crm.crossplatform_api.CrossPlatformErrors
import com.bytedance.lifeservice.crm.crossplatform_api.bulletContainer

class RegisterWsMsgObserverHandler : RegisterWsMsgObserverMethod() {
    override fun handle(
        model: RegisterWsMsgObserverMethod.RegisterWsMsgParams,
        block: CompletionBlock<RegisterWsMsgObserverMethod.RegisterWsMsgResult>,
        type: XBridgePlatformType
    ) {
        registerObservers(model, block, type)
    }

    fun registerObservers(
        model: RegisterWsMsgObserverMethod.RegisterWsMsgParams,
        block: CompletionBlock<RegisterWsMsgObserverMethod.RegisterWsMsgResult>,
        type: XBridgePlatformType
    ) {
        // This check runs before the methods check, so a missing container is reported with the
        // container error code even when methods is also empty.
        val kitContainer = this.bulletContainer ?: run {
            block.onFailure(
                CrossPlatformErrors.ErrorCode.containerErrorCode(),
                "kitContainerApi is null"
            )
            return
        }

        val methods = model.getMethods()
        // Null and empty lists are both rejected, so the helper is never asked to register a
        // container for zero methods.
        if (methods == null || methods.isEmpty()) {
            block.onFailure(
                CrossPlatformErrors.ErrorCode.failureCode(),
                "methods is empty"
            )
            return
        }

        // Method strings are parsed with toInt, e.g. ["12", "34"] becomes [12, 34]. An entry that
        // is not a decimal integer throws here, before onSuccess is reached.
        BridgeWsMsgListenerHelper.registerContainer(kitContainer, methods.map { it.toInt() })
        block.onSuccess(XBridgeUtils.createModel(RegisterWsMsgObserverMethod.RegisterWsMsgResult::class.java))
    }
}
