/*
 * Declares the contract of "x.canIUse". It takes a method name and reports whether that method is
 * available, optionally listing the names of its parameters and results. Subclasses provide
 * handle() and fill the result model.
 */
package com.bytedance.sdk.xbridge.cn.framework

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

abstract class AbsXCanIUseMethodIDL : XCoreIDLBridgeMethod<
        AbsXCanIUseMethodIDL.XCanIUseMethodParamModel,
        AbsXCanIUseMethodIDL.XCanIUseMethodResultModel>() {

    /**
     * The names listed here are the same keys that the ParamInfo annotations below use: one param
     * and three results.
     */
    @field:ParamNames(params = ["method"], results = ["isAvailable", "params", "results"])
    override val name: String = "x.canIUse"

    /**
     * Shares PROTECT access with x.getMethodList, whose deprecation notice names this method as
     * its replacement.
     */
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PROTECT

    @ParamModel
    interface XCanIUseMethodParamModel: XBaseParamModel {

        @get:ParamInfo(name = "method", required = true, isGetter = true)
        val method: String
    }

    @ResultModel
    interface XCanIUseMethodResultModel: XBaseResultModel {

        /**
         * Only isAvailable is required. params and results are optional lists whose elements are
         * declared as String through the ParamInfo type argument.
         */
        @get:ParamInfo(name = "isAvailable", required = true, isGetter = true)
        @set:ParamInfo(name = "isAvailable", required = true, isGetter = false)
        var isAvailable: Boolean?

        @get:ParamInfo(name = "params", required = false, type = String::class, isGetter = true)
        @set:ParamInfo(name = "params", required = false, type = String::class, isGetter = false)
        var params: MutableList<String>?

        @get:ParamInfo(name = "results", required = false, type = String::class, isGetter = true)
        @set:ParamInfo(name = "results", required = false, type = String::class, isGetter = false)
        var results: MutableList<String>?
    }

    companion object {
        private val defaultValues: Map<String, Any> = mapOf("TicketID" to "16579")
    }
}
