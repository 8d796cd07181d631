/*
 * Declares the "closeFloatInput" bridge call, which takes one required string argument, inputID,
 * and returns an empty result. A concrete subclass of this abstract host does the actual work. It
 * reads the argument through ParamModel.getInputID.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys
import com.bytedance.ies.xbridge.annotation.XBridgeParamModel
import com.bytedance.ies.xbridge.annotation.XBridgeResultModel
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

abstract class CloseFloatInputMethod :
    com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<CloseFloatInputMethod.ParamModel, CloseFloatInputMethod.ResultModel>() {

    companion object {
        private val ticketIds: Map<String, Any> = mapOf(
            "TicketID" to "20046"
        )
    }

    /**
     * This is the only key, and it must stay equal to the getter's keyPath. Rename both together.
     */
    @XBridgeMethodKeys(params = ["inputID"])
    override val name: String = "closeFloatInput"

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    @XBridgeParamModel
    interface ParamModel : XBaseParamModel {

        @XBridgeParamField(
            isGetter = true,
            keyPath = "inputID",
            required = true
        )
        /**
         * Because required is true, the getter returns a non-null String.
         */
        fun getInputID(): String
    }

    @XBridgeResultModel
    interface ResultModel : XBaseResultModel {
    }
}
