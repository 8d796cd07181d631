package com.bytedance.lifeservice.crm.app_base.xbridge.method.message

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.b_2
import com.bytedance.ies.xbridge.annotation.c
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

/**
 * Private
 */
abstract class RegisterWsMsgObserverMethod : com.bytedance.ies.xbridge.bridgeInterfaces.a_2<RegisterWsMsgObserverMethod.RegisterWsMsgParams, RegisterWsMsgObserverMethod.RegisterWsMsgResult>() {
    /**
     * The a list names the parameter keys this method reads, here only "methods".
     */
    @com.bytedance.ies.xbridge.annotation.a_2(a = ["methods"])
    override val name: String = "registerWsMsgObserver"
    /**
     * PRIVATE access limits this method to callers the bridge treats as private.
     */
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    @b_2
    interface RegisterWsMsgParams: XBaseParamModel {
        @XBridgeParamField(
            keyPath = "methods",
            isGetter = true,
            required = true,
            primitiveClassType = String::class
        )
        /**
         * Declared as strings, but the handler converts each entry with toInt, so every entry must
         * be a numeric string.
         */
        fun getMethods(): List<String>?
    }

    @c
    interface RegisterWsMsgResult: XBaseResultModel

    companion object {
        private val DEFAULT_PARAMS: Map<String, Any?> = mapOf(
            "TicketID" to "24531"
        )
    }
}
