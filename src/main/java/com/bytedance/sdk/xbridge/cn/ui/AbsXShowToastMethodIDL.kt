/*
 * Declares the bridge contract for the x.showToast call as an abstract method typed on a parameter
 * model and an empty result model. A concrete subclass supplies the behaviour. Only the message
 * parameter is required.
 */
package com.bytedance.sdk.xbridge.cn.ui

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.EnumValues
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

abstract class AbsXShowToastMethodIDL :
    XCoreIDLBridgeMethod<AbsXShowToastMethodIDL.ShowToastParams, AbsXShowToastMethodIDL.ShowToastResult>() {

    companion object {
        private val ticketIdDefaults: Map<String, Any> = mapOf("TicketID" to "15577")
    }

    /**
     * The five params match the ParamInfo names in ShowToastParams. Results holds a single empty
     * entry, and ShowToastResult declares no fields.
     */
    @field:ParamNames(params = ["message","type","duration","icon","customIcon"], results = [""])
    override val name: String = "x.showToast"

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PROTECT

    @ParamModel
    interface ShowToastParams : XBaseParamModel {
        /**
         * Icon and type use different option sets. Icon accepts "error", "success" or "warn",
         * while type accepts only "error" or "success".
         */
        @get:ParamInfo(required = false, name = "customIcon", isGetter = true)
        val customIcon:String?
        @get:ParamInfo(required = false, name = "duration", isGetter = true)
        val duration:Number?
        @get:ParamInfo(required = false, name = "icon", hasOptions = true, isGetter = true)
        @get:EnumValues(values = ["error","success","warn"])
        val icon: String?
        @get:ParamInfo(required = true, name = "message", isGetter = true)
        val message:String?
        @get:ParamInfo(required = false, name = "type", hasOptions = true, isGetter = true)
        @get:EnumValues(values = ["error","success"])
        val type: String?

        companion object
    }
    /**
     * Declares no fields, so a reply carries nothing beyond what XBaseResultModel itself defines.
     */
    @ResultModel
    interface ShowToastResult : XBaseResultModel {
    }
}
