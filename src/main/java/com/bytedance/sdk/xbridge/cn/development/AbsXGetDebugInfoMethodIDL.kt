/*
 * Declares the contract of the bridge method registered as "x.getDebugInfo" as an abstract base
 * whose subclass supplies the handling. Params has no members, so a call carries no inputs.
 * Result2 returns four optional values: the nullable flags useBOE and usePPE, each paired with a
 * channel string. ParamNames lists only result keys, and these match the four ParamInfo names in
 * Result2.
 */
package com.bytedance.sdk.xbridge.cn.development

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

@Suppress("unused")
public abstract class AbsXGetDebugInfoMethodIDL : XCoreIDLBridgeMethod<AbsXGetDebugInfoMethodIDL.Params, AbsXGetDebugInfoMethodIDL.Result2>() {
    @field:ParamNames(results = ["useBOE", "boeChannel", "usePPE", "ppeChannel"])
    override val name: String = "x.getDebugInfo"
    /**
     * PROTECT here contrasts with the PRIVATE level given to x.defaultTest in the same package.
     */
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PROTECT

    public companion object {
        private val extraInfo: Map<String, Any> = mapOf(
                "TicketID" to "16600"
        )
    }

    /**
     * An empty parameter model, so the method takes no arguments.
     */
    @ParamModel
    public interface Params : XBaseParamModel

    @ResultModel
    public interface Result2 : XBaseResultModel {
        /**
         * The two flags are Boolean? and may be left null, while the channel strings are non-null
         * and need a value whenever they are read.
         */
        @get:ParamInfo(required = false, name = "useBOE", isGetter = true)
        @set:ParamInfo(required = false, name = "useBOE", isGetter = false)
        public var useBOE: Boolean?

        @get:ParamInfo(required = false, name = "boeChannel", isGetter = true)
        @set:ParamInfo(required = false, name = "boeChannel", isGetter = false)
        public var boeChannel: String

        @get:ParamInfo(required = false, name = "usePPE", isGetter = true)
        @set:ParamInfo(required = false, name = "usePPE", isGetter = false)
        public var usePPE: Boolean?

        @get:ParamInfo(required = false, name = "ppeChannel", isGetter = true)
        @set:ParamInfo(required = false, name = "ppeChannel", isGetter = false)
        public var ppeChannel: String
    }
}
