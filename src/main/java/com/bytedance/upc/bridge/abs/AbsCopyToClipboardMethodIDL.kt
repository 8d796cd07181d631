package com.bytedance.upc.bridge.abs

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.c
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.d
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.e
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.f
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

/**
 * Bridge method contract for copying text; a concrete subclass supplies the handler, while this
 * class fixes the name, params and access level.
 */
abstract class AbsCopyToClipboardMethodIDL: XCoreIDLBridgeMethod<AbsCopyToClipboardMethodIDL.Params, AbsCopyToClipboardMethodIDL.Result>() {
    @e
    interface Params: XBaseParamModel {
        /**
         * The "content" key here must match the key listed in the name's annotation, or the field
         * won't line up.
         */
        @d(a = true, b = "content", f = true)
        fun getContent(): String
    }

    @f
    interface Result : XBaseResultModel {
    }

    companion object Companion {
        private val ticketMap = mapOf("TicketID" to "20733")
    }

    @c(a = ["content"], b = ["code"])
    override val name: String = "copyToClipboard"

    /**
     * PRIVATE access limits which callers may invoke this method.
     */
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE
}
