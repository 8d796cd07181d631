/*
 * Declares the bridge method x.setStorageItem as an abstract contract: the caller passes a key, a
 * data value of any type and an optional biz, and gets back an empty result. A subclass implements
 * handle to store the value. The access level is private.
 */
package com.bytedance.sdk.xbridge.cn.storage.bridge

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

abstract class AbsXSetStorageItemMethodIDL
    : XCoreIDLBridgeMethod<AbsXSetStorageItemMethodIDL.Params, AbsXSetStorageItemMethodIDL.Result2>() {
    companion object {
        // Metadata describing this IDL method
        private val metadata: Map<String, Any> = mapOf(
            "TicketID" to "23322"
        )
    }

    @ParamModel
    interface Params : XBaseParamModel {
        @get:ParamInfo(required = true, name = "key", isGetter = true)
        val key: String
        /**
         * The annotation marks data as required, yet its type is Any?, so the field must be
         * present even though its value may be null.
         */
        @get:ParamInfo(required = true, name = "data", isGetter = true)
        val data: Any?
        @get:ParamInfo(required = false, name = "biz", isGetter = true)
        val biz: String
    }

    // Result2 declares no fields, so success only signals completion.
    @ResultModel
    interface Result2 : XBaseResultModel

    // The params entries must match the names in Params, in the same order.
    @field:ParamNames(params = ["key", "data", "biz"])
    override val name: String = "x.setStorageItem"

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE
}
