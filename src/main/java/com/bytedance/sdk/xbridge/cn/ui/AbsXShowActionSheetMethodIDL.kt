/*
 * Declares the bridge contract for the x.showActionSheet call as an abstract method that a
 * concrete subclass completes with the actual handling. It fixes the call name and access level,
 * and types the method on ShowActionSheetParams and ShowActionSheetResult. The params carry a list
 * of ActionItem entries. The result reports an action and an optional ActionDetail. The annotated
 * accessors on these interfaces describe each field's key, whether it is required, its allowed
 * options and any default.
 */
package com.bytedance.sdk.xbridge.cn.ui

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.DefaultType
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.DefaultValue
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.EnumValues
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

abstract class AbsXShowActionSheetMethodIDL :
    XCoreIDLBridgeMethod<AbsXShowActionSheetMethodIDL.ShowActionSheetParams, AbsXShowActionSheetMethodIDL.ShowActionSheetResult>() {

    companion object {
        private val ticketIdDefaults: Map<String, Any> = mapOf("TicketID" to "16545")
    }

    /**
     * The params and results listed here match the ParamInfo names declared on the model
     * interfaces below, so renaming a field means updating both places.
     */
    @field:ParamNames(params = ["title","subtitle","actions"], results = ["action","detail"])
    override val name: String = "x.showActionSheet"

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PROTECT

    /**
     * The index is annotated on both getter and setter because the handler writes it into the
     * result. It stays a nullable Number even though it is marked required.
     */
    interface ActionDetail : XBaseModel {
        @get:ParamInfo(required = true, name = "index", isGetter = true)
        @set:ParamInfo(required = true, name = "index", isGetter = false)
        var index:Number?
    }
    /**
     * Title and subtitle are optional. The type field is required, is limited to "default" or
     * "warn", and declares "default" as its string default.
     */
    interface ActionItem : XBaseModel {
        @get:ParamInfo(required = false, name = "subtitle", isGetter = true)
        val subtitle:String?
        @get:ParamInfo(required = false, name = "title", isGetter = true)
        val title:String?
        @get:ParamInfo(required = true, name = "type", hasOptions = true, isGetter = true, defaults = DefaultValue(type = DefaultType.STRING, stringValue = "default"))
        @get:EnumValues(values = ["default","warn"])
        val type: String?

        companion object
    }
    @ParamModel
    interface ShowActionSheetParams : XBaseParamModel {
        /**
         * Actions is the only required parameter. Both the list and its elements are nullable, so
         * callers of the getter must handle null.
         */
        @get:ParamInfo(required = true, name = "actions", type = ActionItem::class, isGetter = true)
        val actions:List<ActionItem?>?
        @get:ParamInfo(required = false, name = "subtitle", isGetter = true)
        val subtitle:String?
        @get:ParamInfo(required = false, name = "title", isGetter = true)
        val title:String?
    }
    @ResultModel
    interface ShowActionSheetResult : XBaseResultModel {
        /**
         * Action is restricted to "dismiss" or "select", with the same options repeated on the
         * getter and setter of this mutable result field. Detail is optional.
         */
        @get:ParamInfo(required = true, name = "action", hasOptions = true, isGetter = true)
        @set:ParamInfo(required = true, name = "action", hasOptions = true, isGetter = false)
        @get:EnumValues(values = ["dismiss","select"])
        @set:EnumValues(values = ["dismiss","select"])
        var action: String?
        @get:ParamInfo(required = false, name = "detail", type = ActionDetail::class, isGetter = true)
        @set:ParamInfo(required = false, name = "detail", type = ActionDetail::class, isGetter = false)
        var detail:ActionDetail?

        companion object
    }
}
