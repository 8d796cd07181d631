/*
 * Declares the contract of the x.removeUserDomainStorageItem bridge call and leaves the removal
 * itself to a subclass. RemoveItemParams carries the key to remove and the optional isolation
 * flag, and RemoveItemResult carries only a status string.
 */
package com.bytedance.sdk.xbridge.cn.storage.userdomainbridge

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

abstract class AbsXRemoveUserDomainStorageItemMethodIDL: XCoreIDLBridgeMethod<AbsXRemoveUserDomainStorageItemMethodIDL.RemoveItemParams, AbsXRemoveUserDomainStorageItemMethodIDL.RemoveItemResult>() {
    companion object {
        private val ticketIds: Map<String, Any> = mapOf("TicketID" to "24857")
    }

    
    /**
     * Input is key and the optional enableAppIdIsolation flag the params model reads.
     */
    @ParamNames(params = ["key", "enableAppIdIsolation"], results = ["status"])
    private val methodName: String = "x.removeUserDomainStorageItem"

    override val name: String
        get() = methodName

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE
    
    @ParamModel
    interface RemoveItemParams: XBaseParamModel {     
        /**
         * As a nullable Boolean, an absent flag gives null, which is distinct from an explicit
         * false, so an implementation can tell the two cases apart.
         */
        @get:ParamInfo(required = false, name = "enableAppIdIsolation", isGetter = true)
        val enableAppIdIsolation: Boolean?
        @get:ParamInfo(required = true, name = "key", isGetter = true)
        val key: String
    }
    
    @ResultModel
    interface RemoveItemResult: XBaseResultModel {    
        /**
         * Both accessors are marked required here, whereas the status of the two get calls is
         * optional.
         */
        @get:ParamInfo(required = true, name = "status", isGetter = true)
        @set:ParamInfo(required = true, name = "status", isGetter = false)
        var status: String?   
    }
}
