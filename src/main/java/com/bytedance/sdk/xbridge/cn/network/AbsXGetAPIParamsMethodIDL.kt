/*
 * Declares the contract of the "x.getAPIParams" bridge method: a parameter model with no fields of
 * its own and a result model holding one map, apiParams. The results list in @ParamNames on
 * methodName names the same key that the @ParamInfo accessors use. Subclasses supply handle, which
 * fills apiParams and reports it through the callback. The method's access level is PRIVATE.
 */
package com.bytedance.sdk.xbridge.cn.network

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

abstract class AbsXGetAPIParamsMethodIDL : XCoreIDLBridgeMethod<AbsXGetAPIParamsMethodIDL.GetAPIParamsParamModel, AbsXGetAPIParamsMethodIDL.GetAPIParamsResultModel>() {

    companion object {

        // IDL metadata of this method
        private val defaultParams = mapOf("IDLVersion" to "1003", "UID" to "6108d7e837e39f003e7cc345", "TicketID" to "13012")
    }

    @ParamNames(results = ["apiParams"])
    private val methodName: String = "x.getAPIParams"
    override val name get() = methodName
    override val access = IDLXBridgeMethod.Access.PRIVATE

    @ParamModel
    interface GetAPIParamsParamModel : XBaseParamModel {
    }

    @ResultModel
    interface GetAPIParamsResultModel : XBaseResultModel {
        /**
         * Required for both reading and writing, so a handler must set it before reporting
         * success; XGetAPIParamsMethod falls back to an empty map rather than leaving it null.
         */
        var apiParams: Map<String, Any?>?
            @ParamInfo(required = true, name = "apiParams", isGetter = true) get
            @ParamInfo(required = true, name = "apiParams", isGetter = false) set
    }
}
