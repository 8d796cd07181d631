package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.a_2
import com.bytedance.ies.xbridge.annotation.b_2
import com.bytedance.ies.xbridge.annotation.c
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

/**
 * Declares the "closeFloatInput" bridge method, which takes a single required inputID naming the
 * input to close.
 */
abstract class CloseFloatInputMethod :
    com.bytedance.ies.xbridge.bridgeInterfaces.a_2<CloseFloatInputMethod.ParamModel, CloseFloatInputMethod.ResultModel>() {

    companion object {
        private val ticketIds: Map<String, Any> = mapOf(
            "TicketID" to "20046"
        )
    }

    @a_2(a = ["inputID"])
    override val name: String = "closeFloatInput"

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    @b_2
    interface ParamModel : XBaseParamModel {

        @XBridgeParamField(
            isGetter = true,
            keyPath = "inputID",
            required = true
        )
        /**
         * Marked required, so a call without inputID does not match this model's contract.
         */
        fun getInputID(): String
    }

    @c
    interface ResultModel : XBaseResultModel {
    }
}
