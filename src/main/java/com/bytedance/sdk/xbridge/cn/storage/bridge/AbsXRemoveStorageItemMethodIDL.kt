/*
 * Declares the bridge method x.removeStorageItem as an abstract contract that takes a required key
 * and an optional biz and returns an empty result. A subclass implements handle, and success
 * carries no fields. The access level is private.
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

abstract class AbsXRemoveStorageItemMethodIDL
    : XCoreIDLBridgeMethod<AbsXRemoveStorageItemMethodIDL.Params, AbsXRemoveStorageItemMethodIDL.Result2>() {
    companion object {
        // Metadata describing this IDL method
        private val metadata: Map<String, Any> = mapOf(
            "IDLVersion" to "1006",
            "UID" to "60f79ae840e1120046bafcf0",
            "TicketID" to "16572"
        )
    }

    @ParamModel
    interface Params : XBaseParamModel {
        @get:ParamInfo(required = true, name = "key", isGetter = true)
        val key: String
        /**
         * The annotation marks biz as optional, though the Kotlin type is non-null.
         */
        @get:ParamInfo(required = false, name = "biz", isGetter = true)
        val biz: String
    }

    // Result2 declares no members, so a successful call reports only completion.
    @ResultModel
    interface Result2 : XBaseResultModel

    // No results are listed because Result2 has no fields.
    @field:ParamNames(params = ["key", "biz"])
    override val name: String = "x.removeStorageItem"

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE
}
