/*
 * Declares the bridge contract for sendWsMsg: a private method whose params model carries a
 * required numeric method and a required string payload. SendWsMsgHandler fills the result model
 * with either method and payload or errorCode.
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
abstract class SendWsMsgMethod : com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<SendWsMsgMethod.SendWsMsgParams, SendWsMsgMethod.SendWsMsgResult>() {
    /**
     * This key list must stay in line with the two keyPath values below, method and payload.
     */
    @com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys(params = ["method", "payload"])
    override val name: String = "sendWsMsg"
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    @XBridgeParamModel
    interface SendWsMsgParams: XBaseParamModel {
        @XBridgeParamField(
            keyPath = "method",
            isGetter = true,
            required = true
        )
        /**
         * The value is typed as Number, but the handler reads it through toJSON().optInt, so a
         * fractional value is truncated. For example, 3.7 becomes 3.
         */
        fun getMethod(): Number?

        @XBridgeParamField(
            keyPath = "payload",
            isGetter = true,
            required = true
        )
        fun getPayload(): String?
    }

    @XBridgeResultModel
    interface SendWsMsgResult: XBaseResultModel

    companion object {
        private val DEFAULT_PARAMS: Map<String, Any?> = mapOf(
            "TicketID" to "24527"
        )
    }
}
