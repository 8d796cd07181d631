/*
 * Declares the contract of the x.scanCode bridge method for subclasses to implement. It fixes the
 * name and PROTECT access, takes two optional flags as input and returns a single required string.
 * Parameter and result shapes are annotated interfaces whose keys match the ParamNames lists.
 */
package com.bytedance.sdk.xbridge.cn.open

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.DefaultType
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.DefaultValue
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

abstract class AbsXScanCodeMethodIDL:
    XCoreIDLBridgeMethod<AbsXScanCodeMethodIDL.ScanCodeParams,
        AbsXScanCodeMethodIDL.ScanCodeResult>() {
    companion object {
        private val meta: Map<String, Any> =
            mapOf("TicketID" to "23524")
    }
    @ParamNames(params = ["cameraOnly","autoJump"], results = ["result"])
    override val name: String = "x.scanCode"

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PROTECT


    @ParamModel
    interface ScanCodeParams: XBaseParamModel{
        /**
         * cameraOnly is non-null because its annotation declares a default of false for when the
         * caller omits it.
         */
        @get:ParamInfo(required = false, name = "cameraOnly", isGetter = true, defaults = DefaultValue(type = DefaultType.BOOL, boolValue = false))
        val cameraOnly: Boolean
        /**
         * autoJump has no declared default, so it is nullable and an omitted value reaches the
         * handler as null.
         */
        @get:ParamInfo(required = false, name = "autoJump", isGetter = true)
        val autoJump: Boolean?
    }
    @ResultModel
    interface ScanCodeResult: XBaseResultModel{
        /**
         * The single result key is required and is typed String?, so the handler sets it before
         * completing.
         */
        @get:ParamInfo(required = true, name = "result", isGetter = true)
        @set:ParamInfo(required = true, name = "result", isGetter = false)
        var result: String?
    }


}
