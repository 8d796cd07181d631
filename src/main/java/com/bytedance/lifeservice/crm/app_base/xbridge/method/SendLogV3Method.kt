package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.a_2
import com.bytedance.ies.xbridge.annotation.b_2
import com.bytedance.ies.xbridge.annotation.c
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

/**
 * Ticket: 24465
 */
abstract class SendLogV3Method :
    com.bytedance.ies.xbridge.bridgeInterfaces.a_2<SendLogV3Method.Params, SendLogV3Method.Result2>() {

    @b_2
    interface Params : XBaseParamModel {
        @get:XBridgeParamField(
            keyPath = "eventName",
            isGetter = true,
            required = true
        )
        val eventName: String

        @get:XBridgeParamField(
            keyPath = "params",
            isGetter = true,
            required = true
        )
        /**
         * Required by the annotation, yet typed Any? so any JSON value can pass through.
         */
        val params: Any?
    }

    @c
    interface Result2 : XBaseResultModel

    /**
     * Input keys only; Result2 declares no fields.
     */
    @field:a_2(
        a = [
            "params",
            "eventName",
        ]
    )
    private val methodName: String = "sendLogV3"

    override fun getName(): String = methodName

    override fun getAccess(): IDLXBridgeMethod.Access =
        IDLXBridgeMethod.Access.PRIVATE

    companion object {
        private val ticketMap = mapOf(
            "TicketID" to "24465"
        )

    }

}
