/*
 * Declares the contract of the private bridge method "x.batchEvents". It takes an action type and
 * a list of actions, each naming a bridge method and a parameter map, and it returns an empty
 * result. XBatchEventsMethod implements handle() against these models.
 */
package com.bytedance.sdk.xbridge.cn.framework

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.EnumValues
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

abstract class AbsXBatchEventsMethodIDL : XCoreIDLBridgeMethod<
        AbsXBatchEventsMethodIDL.XBatchEventsMethodParamModel,
        AbsXBatchEventsMethodIDL.XBatchEventsMethodResultModel>() {

    @field:ParamNames(params = ["actionType", "actionList"])
    override val name: String = "x.batchEvents"

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    @ParamModel
    interface XBatchEventsMethodParamModel: XBaseParamModel {

        /**
         * EnumValues together with hasOptions limits actionType to the single option "closed",
         * which matches XBatchEventsMethod.LegalAction.
         */
        @get:EnumValues(values = ["closed"])
        @get:ParamInfo(name = "actionType", required = true, hasOptions = true, isGetter = true)
        val actionType: String

        /**
         * The ParamInfo type argument declares Action as the element type, so each list entry is
         * read as an Action model.
         */
        @get:ParamInfo(name = "actionList", required = true, type = Action::class, isGetter = true)
        val actionList: MutableList<Action>

        companion object
    }

    @ResultModel
    interface XBatchEventsMethodResultModel: XBaseResultModel {
        
    }

    /**
     * An Action pairs a method name with a params map. XBatchEventsMethod rejects the whole batch
     * if any method name is empty, and it wraps each params map in a JSONObject.
     */
    interface Action: XBaseModel {
        @get:ParamInfo(name = "methodName", required = true, isGetter = true)
        val methodName: String
        
        @get:ParamInfo(name = "params", required = true, isGetter = true)
        val params: Map<String, Any>
    }

    companion object {
        private val defaultValues: Map<String, Any> = mapOf("TicketID" to "16578")
    }
}
