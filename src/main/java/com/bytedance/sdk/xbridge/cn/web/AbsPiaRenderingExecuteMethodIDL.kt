/*
 * Declares the contract of a private bridge method named "pia.rendering.execute": the caller sends
 * a URL and a context map and gets back one result map. Subclasses supply the handling. The
 * parameter and result interfaces are annotated models that the registry turns into concrete
 * objects.
 */
package com.bytedance.sdk.xbridge.cn.web

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

abstract class AbsPiaRenderingExecuteMethodIDL : XCoreIDLBridgeMethod<AbsPiaRenderingExecuteMethodIDL.ExecuteParams, AbsPiaRenderingExecuteMethodIDL.ExecuteResult>() {
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    @ParamModel
    interface ExecuteParams : XBaseParamModel {
        /**
         * Both inputs are marked required but typed nullable, so handlers must still null-check;
         * PiaRenderingExecuteMethod fails with -3 when url is absent.
         */
        @get:ParamInfo(name = "context", required = true)
        val context: Map<String, Any>?
        @get:ParamInfo(name = "url", required = true)
        val url: String?
    }

    @ResultModel
    interface ExecuteResult : XBaseResultModel {
        /**
         * The getter is required while the setter is not, so a handler must assign result before
         * reporting success.
         */
        @get:ParamInfo(name = "result", required = true)
        @set:ParamInfo(name = "result", required = false)
        var result: Map<String, Any>
    }

    /**
     * ParamNames fixes the parameter order as url, then context, and the single result key.
     */
    @field:ParamNames(params = ["url", "context"], results = ["result"])
    override val name: String = "pia.rendering.execute"

    companion object {
        private val defaultValues: Map<String, Any> = mapOf(
            "TicketID" to "28092",
        )

    }
}
