/*
 * Declares the removeLoadingView bridge contract for a concrete subclass to implement: private
 * access, no parameters read and an empty result, so success or failure is the whole reply.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

abstract class RemoveLoadingViewMethod : com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<RemoveLoadingViewMethod.RemoveLoadingViewParams, RemoveLoadingViewMethod.RemoveLoadingViewResult>() {

    @field:com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys(
        params = [""]
    )
    override val name: String = "removeLoadingView"

    override val access: IDLXBridgeMethod.Access
        get() = IDLXBridgeMethod.Access.PRIVATE

    /**
     * Empty params model: the method takes no fields from the caller.
     */
    @com.bytedance.ies.xbridge.annotation.XBridgeParamModel
    interface RemoveLoadingViewParams : XBaseParamModel {
    }

    @com.bytedance.ies.xbridge.annotation.XBridgeResultModel
    interface RemoveLoadingViewResult : XBaseResultModel {
    }

    companion object {
        private val ticketMap = mapOf(
            "TicketID" to "32779",
        )
    }
}
