/*
 * Declares the bridge contract for "sendLogV3": an event name and a params value come in, an empty
 * result goes out, and access is PRIVATE. The class is abstract, so the work of the call is left
 * to a subclass, which XBridgeHost binds to these models.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys
import com.bytedance.ies.xbridge.annotation.XBridgeParamModel
import com.bytedance.ies.xbridge.annotation.XBridgeResultModel
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

/**
 * Ticket: 24465
 */
abstract class SendLogV3Method :
    com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<SendLogV3Method.Params, SendLogV3Method.Result2>() {

    @XBridgeParamModel
    interface Params : XBaseParamModel {
        @get:XBridgeParamField(
            keyPath = "eventName",
            isGetter = true,
            required = true
        )
        val eventName: String

        /**
         * The field is marked required, but it is typed Any?, so the model accepts a value of any
         * shape and leaves its structure to the handler.
         */
        @get:XBridgeParamField(
            keyPath = "params",
            isGetter = true,
            required = true
        )
        val params: Any?
    }

    /**
     * The result has no fields, so the reply carries only what the base result model provides.
     */
    @XBridgeResultModel
    interface Result2 : XBaseResultModel

    /**
     * Lists both Params keyPaths, "params" and "eventName". A key declared in Params but left out
     * of this list would not be named among the method's keys.
     */
    @XBridgeMethodKeys(
        params = [
            "params",
            "eventName",
        ]
    )
    private val methodName: String = "sendLogV3"

    override val name: String get() = methodName

    override val access: IDLXBridgeMethod.Access get() =
        IDLXBridgeMethod.Access.PRIVATE

    companion object {
        private val ticketMap = mapOf(
            "TicketID" to "24465"
        )

    }

}
