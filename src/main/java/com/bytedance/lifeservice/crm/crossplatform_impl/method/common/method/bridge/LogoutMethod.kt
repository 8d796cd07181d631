/*
 * Declares the logout bridge contract with PRIVATE access and empty parameter and result models;
 * it has the same shape as LoginMethod except for the access level.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys
import com.bytedance.ies.xbridge.annotation.XBridgeParamModel
import com.bytedance.ies.xbridge.annotation.XBridgeResultModel
import com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

abstract class LogoutMethod : XBridgeHost<LogoutMethod.LogoutParams, LogoutMethod.LogoutResult>() {

    @XBridgeMethodKeys(
        params = [""]
    )
    override val name: String = "logout"


    /**
     * PRIVATE, whereas LoginMethod declares PUBLIC.
     */
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE
        
    /**
     * 服务端提测工单id: 24271
     */
    companion object {
        private val ticketInfo: Map<String, Any> = mapOf("TicketID" to "24271")
    }

    /**
     * The empty braces here declare the same thing as the bodiless interfaces in LoginMethod: a
     * model with no fields.
     */
    @XBridgeParamModel
    interface LogoutParams : XBaseParamModel {

    }

    @XBridgeResultModel
    interface LogoutResult : XBaseResultModel {

    }

}
