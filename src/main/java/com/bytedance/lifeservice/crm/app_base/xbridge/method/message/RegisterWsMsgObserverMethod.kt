/*
 * Declares the bridge contract for registerWsMsgObserver: its name, its private access level, the
 * params model that RegisterWsMsgObserverHandler reads and a result model with no fields.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.message

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.XBridgeParamModel
import com.bytedance.ies.xbridge.annotation.XBridgeResultModel
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

/**
 * Private
 */
abstract class RegisterWsMsgObserverMethod : com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<RegisterWsMsgObserverMethod.RegisterWsMsgParams, RegisterWsMsgObserverMethod.RegisterWsMsgResult>() {
    /**
     * The params key list names only methods, which matches the keyPath of the single getter in
     * RegisterWsMsgParams below.
     */
    @com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys(params = ["methods"])
    override val name: String = "registerWsMsgObserver"
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    @XBridgeParamModel
    interface RegisterWsMsgParams: XBaseParamModel {
        /**
         * The field is required and its elements are typed as String, so method numbers arrive as
         * strings. RegisterWsMsgObserverHandler turns them into Int values with toInt before
         * registering.
         */
        @XBridgeParamField(
            keyPath = "methods",
            isGetter = true,
            required = true,
            primitiveClassType = String::class
        )
        fun getMethods(): List<String>?
    }

    @XBridgeResultModel
    interface RegisterWsMsgResult: XBaseResultModel

    companion object {
        private val DEFAULT_PARAMS: Map<String, Any?> = mapOf(
            "TicketID" to "24531"
        )
    }
}
