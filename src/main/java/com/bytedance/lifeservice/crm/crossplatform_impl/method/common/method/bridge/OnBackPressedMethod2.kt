/*
 * Declares the onBackPressed bridge contract, whose only input is a required numeric actionType
 * and whose result model declares no fields.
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

abstract class OnBackPressedMethod2 : XBridgeHost<OnBackPressedMethod2.OnBackPressedParams, OnBackPressedMethod2.OnBackPressedResult>() {

    @XBridgeMethodKeys(
        params = ["actionType"]
    )
    /**
     * Registered as onBackPressed even though the class is OnBackPressedMethod2, so the bridge
     * name does not follow the class name.
     */
    override val name: String = "onBackPressed"


    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE
        
    /**
     * 服务端提测工单id: 24463
     */
    companion object {
        private val ticketInfo: Map<String, Any> = mapOf("TicketID" to "24463")
    }
    
    @XBridgeParamModel
    interface OnBackPressedParams : XBaseParamModel {

        /**
         * Required and typed Number, so the subclass receives a non-null value of any numeric
         * type; the model assigns it no range or meaning.
         */
        @get:XBridgeParamField(keyPath = "actionType", isGetter = true, required = true)
        val actionType: Number
    }

    /**
     * Empty result model, consistent with the keys annotation above listing no results.
     */
    @XBridgeResultModel
    interface OnBackPressedResult : XBaseResultModel 

}
