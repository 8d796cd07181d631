/*
 * Declares the bridge contract for unregisterWsMsgObserver. It is a private method whose params
 * and result models both declare no fields, so a call carries no input and returns no data.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.message

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamModel
import com.bytedance.ies.xbridge.annotation.XBridgeResultModel
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

/**
 * Private
 */
abstract class UnregisterWsMsgObserverMethod : com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<UnregisterWsMsgObserverMethod.UnregisterWsMsgParams, UnregisterWsMsgObserverMethod.UnregisterWsMsgResult>() {
    @com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys(params = [""])
    override val name: String = "unregisterWsMsgObserver"
    /**
     * Private access matches the register and send contracts in the same package.
     */
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    @XBridgeParamModel
    interface UnregisterWsMsgParams: XBaseParamModel

    @XBridgeResultModel
    interface UnregisterWsMsgResult: XBaseResultModel

    companion object {
        private val DEFAULT_PARAMS: Map<String, Any?> = mapOf(
            "TicketID" to "24533"
        )
    }
}
