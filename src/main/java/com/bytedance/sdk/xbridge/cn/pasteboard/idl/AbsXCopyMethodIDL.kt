/*
 * Declares the bridge contract for the call named "x.copy": a param model with a required content
 * string and an optional isCached flag, and a result model with no fields. Subclasses supply the
 * handling, while this class fixes only the name, the models and the access level.
 */
package com.bytedance.sdk.xbridge.cn.pasteboard.idl

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

abstract class AbsXCopyMethodIDL : XCoreIDLBridgeMethod<AbsXCopyMethodIDL.CopyParams, AbsXCopyMethodIDL.CopyResult>() {

    companion object {
        private val ticketParams: Map<String, Any> = mapOf("TicketID" to "22634")
    }

    @ParamModel
    interface CopyParams : XBaseParamModel {
        /**
         * Marked required under the key content, while isCached below is nullable so a call may
         * leave it out.
         */
        @get:ParamInfo(required = true, name = "content")
        val content: String

        @get:ParamInfo(required = false, name = "isCached")
        val isCached: Boolean?
    }

    @ResultModel
    interface CopyResult : XBaseResultModel

    @ParamNames(params = ["content", "isCached"])
    private val methodName = "x.copy"

    /**
     * The name is read from methodName, so the annotated field is the one place where the bridge
     * name is set.
     */
    override val name: String
        get() = methodName
    /**
     * The access level is PRIVATE, unlike the SECURE level of the clipboard read method.
     */
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE
}
