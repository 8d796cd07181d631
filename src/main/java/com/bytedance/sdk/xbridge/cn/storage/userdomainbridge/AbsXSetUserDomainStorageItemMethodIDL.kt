/*
 * Declares the contract of the x.setUserDomainStorageItem bridge call for a subclass to implement.
 * SetItemParams delivers a required key and data value plus an optional expiry and isolation flag,
 * and SetItemResult returns a required status. Like the other user-domain storage calls, it is
 * declared with PRIVATE access and reports its name through the private methodName field.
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

abstract class AbsXSetUserDomainStorageItemMethodIDL: XCoreIDLBridgeMethod<AbsXSetUserDomainStorageItemMethodIDL.SetItemParams, AbsXSetUserDomainStorageItemMethodIDL.SetItemResult>() {
    companion object {
        private val ticketIds: Map<String, Any> = mapOf("TicketID" to "24853")
    }

    
    /**
     * Order here is key, data, expiredTime, enableAppIdIsolation, while the params interface below declares its fields
     * in a different order; names, not order, tie the two together.
     */
    @ParamNames(params = ["key", "data", "expiredTime", "enableAppIdIsolation"], results = ["status"])
    private val methodName: String = "x.setUserDomainStorageItem"

    override val name: String
        get() = methodName

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE
    
    @ParamModel
    interface SetItemParams: XBaseParamModel {     
        /**
         * The data is typed Any and non-null, so any value the bridge delivers can be stored, and
         * an implementation must handle whatever concrete type arrives.
         */
        @get:ParamInfo(required = true, name = "data", isGetter = true)
        val data: Any
        /**
         * The expiredTime below is a nullable Number, so it may arrive as any numeric class or be
         * absent. An implementation has to convert it, for example with toLong(), to get a fixed
         * numeric type.
         */
        @get:ParamInfo(required = false, name = "enableAppIdIsolation", isGetter = true)
        val enableAppIdIsolation: Boolean?
        @get:ParamInfo(required = false, name = "expiredTime", isGetter = true)
        val expiredTime: Number?
        @get:ParamInfo(required = true, name = "key", isGetter = true)
        val key: String
    }
    
    @ResultModel
    interface SetItemResult: XBaseResultModel {    
        @get:ParamInfo(required = true, name = "status", isGetter = true)
        @set:ParamInfo(required = true, name = "status", isGetter = false)
        var status: String?   
    }
}
