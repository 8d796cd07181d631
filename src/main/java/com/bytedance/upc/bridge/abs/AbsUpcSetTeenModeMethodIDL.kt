/*
 * Declares the bridge contract named upc.setTeenMode, which takes a required boolean status and a
 * required password string and returns an empty result. The class is abstract, so the handling is
 * left to subclasses.
 */
package com.bytedance.upc.bridge.abs

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

abstract class AbsUpcSetTeenModeMethodIDL : XCoreIDLBridgeMethod<AbsUpcSetTeenModeMethodIDL.TeenModeParams, AbsUpcSetTeenModeMethodIDL.TeenModeResult>() {
    companion object {
        private val ticketExtras: Map<String, Any> = mapOf(
            "TicketID" to "21967"
        )
    }

    /**
     * Lists the parameter names in the order status, then password, matching the getters declared
     * in TeenModeParams.
     */
    @ParamNames(params = [ "status", "password" ])
    private val methodName: String = "upc.setTeenMode"
    /**
     * The exposed name is read from the private field, so the registry sees upc.setTeenMode.
     */
    override val name: String get() = methodName

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    @ParamModel
    interface TeenModeParams : XBaseParamModel {
        /**
         * Both parameters are declared required, with names that match the ParamNames list.
         */
        @get:ParamInfo(required = true, name = "status", isGetter = true)
        val status: Boolean

        
        @get:ParamInfo(required = true, name = "password", isGetter = true)
        val password: String

        
    }

    /**
     * Adds no fields beyond those of XBaseResultModel.
     */
    @ResultModel
    interface TeenModeResult : XBaseResultModel {
        
    }



}
