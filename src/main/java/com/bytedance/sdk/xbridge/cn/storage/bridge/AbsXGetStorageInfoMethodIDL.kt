/*
 * Declares the bridge method x.getStorageInfo as an abstract contract that takes no parameters and
 * returns one required list of keys, with private access. A concrete subclass supplies handle and
 * fills Result2. The ParamInfo annotations record each field's wire name and whether it is
 * required, and ParamNames repeats those names on the method.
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

abstract class AbsXGetStorageInfoMethodIDL
    : XCoreIDLBridgeMethod<AbsXGetStorageInfoMethodIDL.Params, AbsXGetStorageInfoMethodIDL.Result2>() {
    companion object {
        // Metadata describing this IDL method
        private val metadata: Map<String, Any> = mapOf(
            "IDLVersion" to "1006",
            "UID" to "60f52d0751be3f0047edea52",
            "TicketID" to "16177"
        )
    }

    @ParamModel
    interface Params : XBaseParamModel

    @ResultModel
    interface Result2 : XBaseResultModel {
        /**
         * The annotation's type is String::class, which matches the list's element type rather
         * than List itself.
         */
        @get:ParamInfo(required = true, name = "keys", type = String::class, isGetter = true)
        @set:ParamInfo(required = true, name = "keys", type = String::class, isGetter = false)
        var keys: List<String>
    }

    // The results entry must match the name given in Result2's ParamInfo annotations.
    @field:ParamNames(results = ["keys"])
    override val name: String = "x.getStorageInfo"

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE
}
