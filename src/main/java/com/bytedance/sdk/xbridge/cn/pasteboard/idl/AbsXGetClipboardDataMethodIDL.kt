/*
 * Declares the bridge contract for "x.getClipboardData": a param model with no fields and a result
 * model carrying one optional text value. The method name is fixed and access is set to SECURE.
 * XGetClipboardDataMethod does the actual read and fills text.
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

abstract class AbsXGetClipboardDataMethodIDL :
    XCoreIDLBridgeMethod<AbsXGetClipboardDataMethodIDL.ClipboardDataParams, AbsXGetClipboardDataMethodIDL.ClipboardDataResult>() {

    companion object {
        private val ticketParams: Map<String, Any> = mapOf("TicketID" to "21310")
    }

    @ParamModel
    interface ClipboardDataParams : XBaseParamModel

    @ResultModel
    interface ClipboardDataResult : XBaseResultModel {
        /**
         * Both getter and setter are annotated because the handler writes text into a created
         * result; null means no text was found or the clipboard item was empty.
         */
        @get:ParamInfo(required = false, name = "text")
        @set:ParamInfo(required = false, name = "text")
        var text: String?
    }

    @ParamNames(results = ["text"])
    private val methodName = "x.getClipboardData"

    override val name: String
        get() = methodName
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.SECURE
}
