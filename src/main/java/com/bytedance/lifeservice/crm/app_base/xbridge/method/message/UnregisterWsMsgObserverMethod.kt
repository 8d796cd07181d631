package com.bytedance.lifeservice.crm.app_base.xbridge.method.message

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.b_2
import com.bytedance.ies.xbridge.annotation.c
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

/**
 * Private
 */
abstract class UnregisterWsMsgObserverMethod : com.bytedance.ies.xbridge.bridgeInterfaces.a_2<UnregisterWsMsgObserverMethod.UnregisterWsMsgParams, UnregisterWsMsgObserverMethod.UnregisterWsMsgResult>() {
    /**
     * This method takes no parameters, so the key list holds a single empty entry.
     */
    @com.bytedance.ies.xbridge.annotation.a_2(a = [""])
    override val name: String = "unregisterWsMsgObserver"
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    @b_2
    interface UnregisterWsMsgParams: XBaseParamModel

    @c
    interface UnregisterWsMsgResult: XBaseResultModel

    companion object {
        private val DEFAULT_PARAMS: Map<String, Any?> = mapOf(
            "TicketID" to "24533"
        )
    }
}
