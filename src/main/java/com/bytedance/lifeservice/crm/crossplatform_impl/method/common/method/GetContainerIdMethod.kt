/*
 * Reads the container's session id from the bridge context and returns it to the page.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod

/** getContainerId: the calling container's session id. */
class GetContainerIdMethod : XCoreBridgeMethod() {
    override fun getName(): String = "getContainerId"

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        val containerId = provideContext(IBulletContainer::class.java)?.getSessionId()
        // A missing container, or a null or empty session id, fails with code 0.
        if (containerId.isNullOrEmpty()) {
            onFailure(callback, 0, "no container")
            return
        }
        // The result key is spelled containerID, with ID in capitals.
        onSuccess(callback, mapOf("containerID" to containerId))
    }
}
