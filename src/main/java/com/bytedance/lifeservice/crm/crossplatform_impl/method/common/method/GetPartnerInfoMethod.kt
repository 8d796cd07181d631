/*
 * Declares the private getPartnerInfo bridge method as an abstract XBridgeHost and leaves the
 * handling to a subclass. It takes an optional boolean updateCache as input and returns an
 * optional response map. The annotated getter and setter pairs bind Kotlin accessors to JSON key
 * paths, so the names in XBridgeMethodKeys must match the keyPath values.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

abstract class GetPartnerInfoMethod : com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<GetPartnerInfoMethod.Params, GetPartnerInfoMethod.Result2>() {

    @com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys(params = ["updateCache"], results = ["response"])
    override val name: String = "getPartnerInfo"
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    @com.bytedance.ies.xbridge.annotation.XBridgeParamModel
    interface Params : XBaseParamModel {
        @XBridgeParamField(
            keyPath = "updateCache",
            isGetter = true,
            required = false
        )
        /**
         * Returns null when the caller omits updateCache, since the field is not required.
         */
        fun getUpdateCache(): Boolean?
    }

    @com.bytedance.ies.xbridge.annotation.XBridgeResultModel
    interface Result2 : XBaseResultModel {
        @XBridgeParamField(
            keyPath = "response",
            isGetter = true,
            required = false
        )
        fun getResponse(): Map<String, Any>?

        @XBridgeParamField(
            keyPath = "response",
            isGetter = false,
            required = false
        )
        /**
         * Shares the response key path with getResponse; isGetter false marks this one as the
         * writer.
         */
        fun setResponse(ags: Map<String, Any>?)
    }

    companion object {
        private val ticketMap: Map<String, Any> = mapOf("TicketID" to "35330")
    }
}
