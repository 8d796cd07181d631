/*
 * Declares the login bridge contract with PUBLIC access, and parameter and result models that
 * declare no fields, so the call carries no typed input or output.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys
import com.bytedance.ies.xbridge.annotation.XBridgeParamModel
import com.bytedance.ies.xbridge.annotation.XBridgeResultModel
import com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

abstract class LoginMethod : XBridgeHost<LoginMethod.LoginParams, LoginMethod.LoginResult>() {

    @XBridgeMethodKeys(
        params = [""]
    )
    override val name: String = "login"


    /**
     * PUBLIC, matching FileSelectionMethod, while LogoutMethod declares PRIVATE for the same empty
     * shape.
     */
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PUBLIC
        
    /**
     * 服务端提测工单id: 24302
     */
    companion object {
        private val ticketInfo: Map<String, Any> = mapOf("TicketID" to "24302")
    }

    /**
     * Neither model declares fields, and the keys annotation gives no results array.
     */
    @XBridgeParamModel
    interface LoginParams : XBaseParamModel 

    @XBridgeResultModel
    interface LoginResult : XBaseResultModel 

}
