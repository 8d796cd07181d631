/*
 * Declares the abstract bridge method "x.setScreenOn", which takes one required boolean isOn and
 * returns no fields. Its name and PRIVATE access come from private fields read by the overridden
 * getters.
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
 * 该方法用于设置息屏状态
 */
abstract class AbsXSetScreenOnMethodIDL :
    XCoreIDLBridgeMethod<AbsXSetScreenOnMethodIDL.SetScreenOnParams, AbsXSetScreenOnMethodIDL.SetScreenOnResult>() {
    override val name: String get() = methodName

    override val access: IDLXBridgeMethod.Access get() = methodAccess

    companion object {
        private val ticketInfo: Map<String, Any> = mapOf("TicketID" to "23115")
    }

    /**
     * No results array is given here, in line with SetScreenOnResult declaring no fields.
     */
    @ParamNames(params = ["isOn"])
    private val methodName = "x.setScreenOn"
    private val methodAccess = IDLXBridgeMethod.Access.PRIVATE

    @ParamModel
    interface SetScreenOnParams : XBaseParamModel {
        /**
         * The parameter is only read from the call, so unlike result fields it has just a getter
         * annotation and no setter.
         */
        @get:ParamInfo(name = "isOn", required = true, isGetter = true)
        val isOn: Boolean
    }

    @ResultModel
    interface SetScreenOnResult : XBaseResultModel {
    }
}
