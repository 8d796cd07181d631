/*
 * Declares the abstract bridge method "x.allowCaptureScreen". Its only input is the required
 * boolean allow, and its result model has no fields. The bridge name and PROTECT access come from
 * private fields that the overridden name and access getters read.
 */
package com.bytedance.sdk.xbridge.cn.system

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

/**
 * 该方法用于允许、禁止截图
 */
abstract class AbsXAllowCaptureScreenMethodIDL :
    XCoreIDLBridgeMethod<AbsXAllowCaptureScreenMethodIDL.AllowCaptureScreenParams,
            AbsXAllowCaptureScreenMethodIDL.AllowCaptureScreenResult>() {
    override val name: String get() = methodName

    override val access: IDLXBridgeMethod.Access get() = methodAccess

    companion object {
        private val ticketInfo: Map<String, Any> = mapOf(
          "IDLVersion" to "1000",
          "UID" to "61c0628ff4c2890049781f3a",
          "TicketID" to "16552"
        )
    }

    /**
     * results holds a single empty string, which matches AllowCaptureScreenResult declaring no
     * fields to return.
     */
    @ParamNames(params = ["allow"], results = [""])
    private val methodName = "x.allowCaptureScreen"
    private val methodAccess = IDLXBridgeMethod.Access.PROTECT

    @ParamModel
    interface AllowCaptureScreenParams : XBaseParamModel {
        /**
         * 是否允许截屏
         */
        @get:ParamInfo(name = "allow", required = true, isGetter = true)
        val allow: Boolean
    }

    /**
     * Declares no fields, so a successful call carries no data beyond what XBaseResultModel itself
     * defines.
     */
    @ResultModel
    interface AllowCaptureScreenResult : XBaseResultModel {
    }
}
