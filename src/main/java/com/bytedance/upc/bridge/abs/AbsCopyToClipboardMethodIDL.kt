/*
 * Declares the "copyToClipboard" bridge method as an abstract base, so a subclass must supply the
 * actual copying. Params describes the single incoming text field and Result the reply, and both
 * are bound to the base class as its type arguments.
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

abstract class AbsCopyToClipboardMethodIDL: XCoreIDLBridgeMethod<AbsCopyToClipboardMethodIDL.Params, AbsCopyToClipboardMethodIDL.Result>() {
    @ParamModel
    interface Params: XBaseParamModel {
        /**
         * The "content" value is marked required and is read through this getter; isGetter = true
         * ties the annotation to the getter rather than to a setter.
         */
        @ParamInfo(required = true, name = "content", isGetter = true)
        fun getContent(): String
    }

    @ResultModel
    interface Result : XBaseResultModel {
    }

    companion object Companion {
        private val ticketMap = mapOf("TicketID" to "20733")
    }

    /**
     * The annotation repeats "content" from the Params annotation and lists "code" as the reply
     * field name next to the method name.
     */
    @ParamNames(params = ["content"], results = ["code"])
    override val name: String = "copyToClipboard"

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE
}
