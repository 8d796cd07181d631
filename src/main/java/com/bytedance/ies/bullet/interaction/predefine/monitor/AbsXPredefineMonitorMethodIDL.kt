package com.bytedance.ies.bullet.interaction.predefine.monitor

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.b_2
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.c
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.d
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.e
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.f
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

    @e
    interface PredefineMonitorParamModel : XBaseParamModel {
        @get:d(a = true, b = "group", f = true)
        val group: String

        @get:d(a = true, b = "timeCull", f = true)
        val timeCull: String

        @get:d(a = true, b = "feDuration", f = true)
        val feDuration: Number

        @get:d(a = true, b = "schemaPkgs", f = true)
        val schemaPkgs: String

        @get:d(a = true, b = "schemaPkgNum", f = true)
        val schemaPkgNum: Number

        @get:d(a = true, b = "predefinePkgs", f = true)
        val predefinePkgs: String

        @get:d(a = true, b = "predefinePkgNum", f = true)
        val predefinePkgNum: Number

        @get:d(a = true, b = "predefineState", f = true)
        val predefineState: String

        /**
         * extra is the only nullable param and the only one with a = false in d. Every other param
         * is non-null.
         */
        @get:d(a = false, b = "extra", f = true)
        val extra: String?
    }

    @f
    interface PredefineMonitorResult : XBaseResultModel {
        /**
         * The getter and setter both limit code to these four values. Their d annotations differ
         * only in the last flag.
         */
        @get:b_2(a = [1, 0, -1, -2])
        @get:d(a = true, b = "code", e = true, f = true)
        @set:b_2(a = [1, 0, -1, -2])
        @set:d(a = true, b = "code", e = true, f = false)
        var code: Number

        companion object
    }

    companion object {
        private val defaultParams: Map<String, Any> = mapOf("TicketID" to "34174")
    }

    /**
     * These names match, in the same order, the keys on the param getters, and "code" matches the
     * result key. Renaming a key on one side only leaves the two out of step.
     */
    @field:c(
            a = ["group", "timeCull", "feDuration", "schemaPkgs", "schemaPkgNum", "predefinePkgs", "predefinePkgNum", "predefineState", "extra"],
            b = ["code"]
    )
    /**
     * This must stay equal to the method name given in the class doc.
     */
    override val name: String = "x.predefineMonitor"

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

}
