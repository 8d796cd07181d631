/*
 * Declares the contract of a bridge method exposed under the name "broadcast": a caller passes a
 * required event name and an optional payload of any type, and the result carries no fields. The
 * class is abstract, so a subclass supplies the handling, while this class fixes the name, the
 * PRIVATE access level and the parameter and result shapes.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

/**
 * @ ClassName BroadcastMethod
 * @ Description 发起广播事件
 */
abstract class BroadcastMethod : com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<BroadcastMethod.BroadcastParams, BroadcastMethod.BroadcastResult>() {

    override val name: String
        get() = methodName

    override val access: IDLXBridgeMethod.Access
        get() = IDLXBridgeMethod.Access.PRIVATE

    /**
     * The params array lists the same keys as the keyPath values in BroadcastParams, data and
     * eventName, in the same spelling.
     */
    @field:com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys(params = ["data", "eventName"])
    private val methodName: String = "broadcast"

    companion object {
        private val ticketInfo = mapOf("TicketID" to "19926")
    }

    @com.bytedance.ies.xbridge.annotation.XBridgeParamModel
    interface BroadcastParams :XBaseParamModel {

        @get:XBridgeParamField(
            keyPath = "data",
            required = false,
            isGetter = true
        )
        val data: Any?

        @get:XBridgeParamField(
            keyPath = "eventName",
            required = true,
            isGetter = true
        )
        val eventName: String

    }

    @com.bytedance.ies.xbridge.annotation.XBridgeResultModel
    interface BroadcastResult : XBaseResultModel {

    }
}
