/*
 * Declares the contract for the bridge method registered under "x.stopVibrate". Subclasses supply
 * the behaviour, while this base fixes the name, the private access level and the empty parameter
 * and result models bound to the XCoreIDLBridgeMethod generics.
 */
package com.bytedance.sdk.xbridge.cn.system

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

/**
 * Private bridge method "x.stopVibrate"; it takes no parameters and returns no result fields.
 */
abstract class AbsXStopVibrateMethodIDL : XCoreIDLBridgeMethod<AbsXStopVibrateMethodIDL.Params, AbsXStopVibrateMethodIDL.Result2>(){


    /**
     * Empty parameter model, so calls carry no fields of their own.
     */
    @ParamModel
    interface Params: XBaseParamModel{
    }

    /**
     * Result model with no fields beyond those XBaseResultModel declares.
     */
    @ResultModel
    interface Result2: XBaseResultModel{
    }

    /**
     * Lists a single empty parameter name, matching the field-less Params model.
     */
    @ParamNames(params = [""])
    override val name: String = "x.stopVibrate"

    /**
     * Every subclass inherits PRIVATE access unless it overrides this property.
     */
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE


    companion object {
        private val defaultExtras: Map<String, Any> = mapOf(
                "TicketID" to "22729"
        )
    }

}
