/*
 * Declares the bridge contract for a private "getCRMInfo" call as an abstract host that leaves the
 * handling to subclasses. It takes one optional boolean input and returns one optional map output.
 * The parameter and result interfaces are annotated models that the bridge maps to and from the
 * keys "updateCache" and "response".
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.XBridgeParamModel
import com.bytedance.ies.xbridge.annotation.XBridgeResultModel
import com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

abstract class GetCrmInfoMethod : XBridgeHost<GetCrmInfoMethod.GetCrmInfoParams, GetCrmInfoMethod.GetCrmInfoResult>() {
    companion object {
        private val ticketMap: Map<String, Any?> = mapOf("TicketID" to "37607")
    }

    /**
     * Lists the same keys that the model accessors below use as keyPath, one for the parameter and
     * one for the result.
     */
    @XBridgeMethodKeys(params = ["updateCache"], results = ["response"])
    override val name = "getCRMInfo"
    override val access = IDLXBridgeMethod.Access.PRIVATE

    @XBridgeParamModel
    interface GetCrmInfoParams : XBaseParamModel {
        /**
         * Optional, so it is null when the caller omits it, and a handler has to treat that apart
         * from false.
         */
        @get:XBridgeParamField(isGetter = true, keyPath = "updateCache", required = false)
        val updateCache: Boolean?
    }

    @XBridgeResultModel
    interface GetCrmInfoResult : XBaseResultModel {
        /**
         * Both accessors are marked not required, so a result can be returned with no response map
         * at all.
         */
        @get:XBridgeParamField(isGetter = true, keyPath = "response", required = false)
        @set:XBridgeParamField(isGetter = false, keyPath = "response", required = false)
        var response: Map<String, Any?>?
    }
}
