/*
 * Declares the contract of the x.getUserDomainStorageItem bridge call for a subclass to implement.
 * The caller sends a required key and an optional enableAppIdIsolation flag through ItemParams,
 * and the implementation fills ItemResult with a status and the stored value. The same key names
 * appear both in the @ParamNames lists on methodName and in the ParamInfo annotations below.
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

abstract class AbsXGetUserDomainStorageItemMethodIDL: XCoreIDLBridgeMethod<AbsXGetUserDomainStorageItemMethodIDL.ItemParams, AbsXGetUserDomainStorageItemMethodIDL.ItemResult>() {
    companion object {
        private val ticketIds: Map<String, Any> = mapOf("TicketID" to "24854")
    }

    
    @ParamNames(params = ["key", "enableAppIdIsolation"], results = ["status", "value"])
    private val methodName: String = "x.getUserDomainStorageItem"

    /**
     * Exposes the private methodName string, so the reported name and the annotated field always
     * hold the same value.
     */
    override val name: String
        get() = methodName

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE
    
    @ParamModel
    interface ItemParams: XBaseParamModel {     
        /**
         * The key below is required and non-null, while this flag may be absent and then reads as
         * null.
         */
        @get:ParamInfo(required = false, name = "enableAppIdIsolation", isGetter = true)
        val enableAppIdIsolation: Boolean?
        @get:ParamInfo(required = true, name = "key", isGetter = true)
        val key: String
    }
    
    @ResultModel
    interface ItemResult: XBaseResultModel {    
        @get:ParamInfo(required = false, name = "status", isGetter = true)
        @set:ParamInfo(required = false, name = "status", isGetter = false)
        var status: String?  
        @get:ParamInfo(required = false, name = "value", isGetter = true)
        @set:ParamInfo(required = false, name = "value", isGetter = false)
        var value: Any?   
    }
}
