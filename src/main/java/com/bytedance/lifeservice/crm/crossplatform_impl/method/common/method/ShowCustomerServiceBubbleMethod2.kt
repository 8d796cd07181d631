/*
 * Declares the private showCustomerServiceBubble bridge method as an abstract XBridgeHost, whose
 * only input is a required url string and whose result model carries no fields.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

abstract class ShowCustomerServiceBubbleMethod2 : com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<ShowCustomerServiceBubbleMethod2.Params, ShowCustomerServiceBubbleMethod2.Result2>() {

    @com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys(params = ["url"])
    override val name: String = "showCustomerServiceBubble"
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    @com.bytedance.ies.xbridge.annotation.XBridgeParamModel
    interface Params : XBaseParamModel {
        /**
         * Because it is marked required, getUrl is typed non-null; the url entry in
         * XBridgeMethodKeys must match this keyPath.
         */
        @XBridgeParamField(keyPath = "url", isGetter = true, required = true)
        fun getUrl(): String
    }

    /**
     * A successful call therefore returns an empty result.
     */
    @com.bytedance.ies.xbridge.annotation.XBridgeResultModel
    interface Result2 : XBaseResultModel

    companion object {
        private val ticketMap: Map<String, Any> = mapOf("TicketID" to "40492")
    }
}
