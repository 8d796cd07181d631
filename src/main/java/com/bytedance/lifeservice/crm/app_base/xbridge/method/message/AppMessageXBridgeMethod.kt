/*
 * Handles the bridge call that stops the current page container from receiving WebSocket message
 * notifications. It reads the container, removes it through the shared listener helper, and
 * answers with a newly created result model, or with a failure code when no container is
 * available.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.message

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.app_base.ability.bridge.helper.BridgeWsMsgListenerHelper
import com.bytedance.lifeservice.crm.crossplatform_api.CrossPlatformErrors
import com.bytedance.lifeservice.crm.crossplatform_api.bulletContainer

class AppMessageXBridgeMethod : UnregisterWsMsgObserverMethod() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun handle(
            params: UnregisterWsMsgObserverMethod.UnregisterWsMsgParams,
            callback: CompletionBlock<UnregisterWsMsgObserverMethod.UnregisterWsMsgResult>,
            type: XBridgePlatformType
    ) {
        // Hotfix hook: a patched implementation takes over when supported
        if (PatchProxy.proxy(arrayOf(params, callback, type), this, changeQuickRedirect, false,
                        1636).isSupported) return
        // The property is copied to a local so the null check and the unregister call both use the
        // same value.
        val container = bulletContainer
        if (container == null) {
            callback.onFailure(
                    CrossPlatformErrors.getFailureCode(),
                    "kitContainerApi is null"
            )
            // Returning here keeps the callback to a single answer and keeps a null container away
            // from the helper.
            return
        }
        BridgeWsMsgListenerHelper.unregisterContainer(container)
        // Success is reported only after the container has been unregistered.
        callback.onSuccess(XBridgeUtils.createModel(UnregisterWsMsgObserverMethod.UnregisterWsMsgResult::class.java))
    }
}
