package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.a_2
import com.bytedance.ies.xbridge.annotation.b_2
import com.bytedance.ies.xbridge.annotation.c
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

/**
 * Ticket: 35637
 */
abstract class RefreshTabbarMethod :
    com.bytedance.ies.xbridge.bridgeInterfaces.a_2<RefreshTabbarMethod.Params, RefreshTabbarMethod.Result2>() {

    @b_2
    interface Params : XBaseParamModel {
        @get:XBridgeParamField(
            keyPath = "params",
            isGetter = true,
            required = false
        )
        /**
         * Optional in the annotation but typed as a non-null map.
         */
        val params: Map<String, Any>
    }

    @c
    interface Result2 : XBaseResultModel

    /**
     * Lists the one input key; no result keys are declared because Result2 has no fields.
     */
    @field:a_2(a = ["params"])
    private val methodName: String = "refreshTabbar"

    override fun getName(): String = methodName

    override fun getAccess(): IDLXBridgeMethod.Access =
        IDLXBridgeMethod.Access.PRIVATE

    companion object {
        private val ticketMap = mapOf(
            "TicketID" to "35637"
        )

    }

}
