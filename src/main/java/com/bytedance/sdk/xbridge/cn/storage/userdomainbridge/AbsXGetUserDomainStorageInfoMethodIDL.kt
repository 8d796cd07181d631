/*
 * Declares the contract of the x.getUserDomainStorageInfo bridge call and leaves the behaviour to
 * a subclass. The base class is typed by the nested InfoParams and InfoResult models, so an
 * implementation reads an optional enableAppIdIsolation flag and answers with a status and the
 * list of stored keys.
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

abstract class AbsXGetUserDomainStorageInfoMethodIDL: XCoreIDLBridgeMethod<AbsXGetUserDomainStorageInfoMethodIDL.InfoParams, AbsXGetUserDomainStorageInfoMethodIDL.InfoResult>() {
    companion object {
        private val ticketIds: Map<String, Any> = mapOf("TicketID" to "24859")
    }

    
    @ParamNames(params = [""], results = ["status", "keys"])
    private val methodName: String = "x.getUserDomainStorageInfo"

    override val name: String
        get() = methodName

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE
    
    @ParamModel
    interface InfoParams: XBaseParamModel {     
        /**
         * The flag is optional and nullable, so a caller that omits it yields null and the
         * implementation picks the default.
         */
        @get:ParamInfo(required = false, name = "enableAppIdIsolation", isGetter = true)
        val enableAppIdIsolation: Boolean?
    }
    
    /**
     * In this result, keys is non-null, so an implementation must set it even when nothing is
     * stored. Its type = String::class names the element type, which List<String> does not keep at
     * runtime.
     */
    @ResultModel
    interface InfoResult: XBaseResultModel {    
        @get:ParamInfo(required = false, name = "status", isGetter = true)
        @set:ParamInfo(required = false, name = "status", isGetter = false)
        var status: String?  
        @get:ParamInfo(required = false, name = "keys", type = String::class, isGetter = true)
        @set:ParamInfo(required = false, name = "keys", type = String::class, isGetter = false)
        var keys: kotlin.collections.List<String>   
    }
}
