/*
 * Declares the bridge method x.getStorageItem as an abstract contract: the caller passes a
 * required key and an optional biz, and the result carries one data value. A subclass implements
 * handle to look up the value and complete with Result2. The access level is private, as for the
 * other storage methods.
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

abstract class AbsXGetStorageItemMethodIDL
    : XCoreIDLBridgeMethod<AbsXGetStorageItemMethodIDL.Params, AbsXGetStorageItemMethodIDL.Result2>() {
    companion object {
        // Metadata describing this IDL method
        private val metadata: Map<String, Any> = mapOf(
            "IDLVersion" to "1009",
            "UID" to "60f9059d79e5d2003e565712",
            "TicketID" to "16625"
        )
    }

    @ParamModel
    interface Params : XBaseParamModel {
        @get:ParamInfo(required = true, name = "key", isGetter = true)
        val key: String
        /**
         * The annotation marks biz as optional, but the Kotlin type is a non-null String.
         */
        @get:ParamInfo(required = false, name = "biz", isGetter = true)
        val biz: String
    }

    @ResultModel
    interface Result2 : XBaseResultModel {
        /**
         * The annotation marks data as required, yet its type admits null, so a found key and an
         * absent value can both be expressed.
         */
        @get:ParamInfo(required = true, name = "data", isGetter = true)
        @set:ParamInfo(required = true, name = "data", isGetter = false)
        var data: Any?
    }

    // The params entries repeat, in order, the names in Params; the results entries repeat the
    // name in Result2.
    @field:ParamNames(params = ["key", "biz"], results = ["data"])
    override val name: String = "x.getStorageItem"

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE
}
