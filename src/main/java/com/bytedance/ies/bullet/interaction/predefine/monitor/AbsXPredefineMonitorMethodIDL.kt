/*
 * Declares the abstract bridge method "x.predefineMonitor" as a typed contract, leaving the
 * handling to concrete subclasses. The parameter interface describes the fields a call supplies,
 * and the result interface holds a single status code. The name property's annotation lists the
 * same parameter and result keys in one place, so the names there and on each getter must stay in
 * step.
 */
package com.bytedance.ies.bullet.interaction.predefine.monitor

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.IntValues
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

/**
 *
 * define method [x.predefineMonitor]
 */
@Suppress("unused")
abstract class AbsXPredefineMonitorMethodIDL : XCoreIDLBridgeMethod<AbsXPredefineMonitorMethodIDL.PredefineMonitorParamModel,
        AbsXPredefineMonitorMethodIDL.PredefineMonitorResult>() {

    /**
     * Every field is required except extra. The three count and duration fields are typed as
     * Number, so an implementation must convert them to the numeric type it needs.
     */
    @ParamModel
    interface PredefineMonitorParamModel : XBaseParamModel {
        /**
         * Each name given in ParamInfo reappears, in this same declaration order, in the params
         * list of the ParamNames annotation on name below.
         */
        @get:ParamInfo(required = true, name = "group", isGetter = true)
        val group: String

        @get:ParamInfo(required = true, name = "timeCull", isGetter = true)
        val timeCull: String

        @get:ParamInfo(required = true, name = "feDuration", isGetter = true)
        val feDuration: Number

        @get:ParamInfo(required = true, name = "schemaPkgs", isGetter = true)
        val schemaPkgs: String

        @get:ParamInfo(required = true, name = "schemaPkgNum", isGetter = true)
        val schemaPkgNum: Number

        @get:ParamInfo(required = true, name = "predefinePkgs", isGetter = true)
        val predefinePkgs: String

        @get:ParamInfo(required = true, name = "predefinePkgNum", isGetter = true)
        val predefinePkgNum: Number

        @get:ParamInfo(required = true, name = "predefineState", isGetter = true)
        val predefineState: String

        /**
         * This is the only optional parameter, which is why it alone is nullable.
         */
        @get:ParamInfo(required = false, name = "extra", isGetter = true)
        val extra: String?
    }

    @ResultModel
    interface PredefineMonitorResult : XBaseResultModel {
        /**
         * Both the getter and the setter restrict code to the same four values, 1, 0, -1 and -2,
         * so reading and writing accept the same options.
         */
        @get:IntValues(values = [1, 0, -1, -2])
        @get:ParamInfo(required = true, name = "code", hasOptions = true, isGetter = true)
        @set:IntValues(values = [1, 0, -1, -2])
        @set:ParamInfo(required = true, name = "code", hasOptions = true, isGetter = false)
        var code: Number

        companion object
    }

    companion object {
        private val defaultParams: Map<String, Any> = mapOf("TicketID" to "34174")
    }

    /**
     * The results list names code as the only result key, matching the single property of the
     * result model.
     */
    @field:ParamNames(params = ["group", "timeCull", "feDuration", "schemaPkgs", "schemaPkgNum", "predefinePkgs", "predefinePkgNum", "predefineState", "extra"], results = ["code"])
    override val name: String = "x.predefineMonitor"

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

}
