/*
 * Declares the getNativeItem bridge contract: one required string key in, and a result model with
 * no fields.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.XBridgeParamModel
import com.bytedance.ies.xbridge.annotation.XBridgeResultModel
import com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

abstract class GetNativeItemMethod : XBridgeHost<GetNativeItemMethod.GetNativeItemParams, GetNativeItemMethod.GetNativeItemResult>() {


    /**
     * Only params is given, so unlike getAppInfo, no result keys are listed for this method.
     */
    @XBridgeMethodKeys(
        params = ["key"]
    )
    override val name: String = "getNativeItem"


    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE
        
    /**
     * 服务端提测工单id: 24281
     */
    companion object {
        private val ticketInfo: Map<String, Any> = mapOf("TicketID" to "24281")
    }

    @XBridgeParamModel
    interface GetNativeItemParams : XBaseParamModel {

        /**
         * Required and non-null, so a call whose payload lacks the key named key does not satisfy
         * the model.
         */
        @get:XBridgeParamField(keyPath = "key", isGetter = true, required = true)
        val key: String

    }

    /**
     * No result fields are declared, matching the absence of a results array in the keys
     * annotation.
     */
    @XBridgeResultModel
    interface GetNativeItemResult : XBaseResultModel {

    }
}
