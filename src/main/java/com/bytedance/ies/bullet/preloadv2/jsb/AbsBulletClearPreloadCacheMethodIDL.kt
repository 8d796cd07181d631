/*
 * Declares the abstract bridge contract for the "bullet.clearPreloadCache" method, with one
 * optional boolean parameter, an empty result model and private access.
 * BulletClearPreloadCacheBridge subclasses it and supplies handle, which reads Params and answers
 * through the callback.
 */
package com.bytedance.ies.bullet.preloadv2.jsb

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

abstract class AbsBulletClearPreloadCacheMethodIDL : XCoreIDLBridgeMethod<AbsBulletClearPreloadCacheMethodIDL.Params, AbsBulletClearPreloadCacheMethodIDL.Result> () {

    @ParamModel
    interface Params : XBaseParamModel {
        /**
         * Optional, so callers may omit it; the getter then yields null, which the handler treats
         * as false.
         */
        @get:ParamInfo(required = false, name = "highPriority", isGetter = true)
        val highPriority: Boolean?
    }

    @ResultModel
    interface Result: XBaseResultModel

    companion object {
        private val ticketParams: Map<String, Any> = mapOf("TicketID" to "24665")
    }

    /**
     * Lists the same single key that Params declares.
     */
    @field:ParamNames(params = ["highPriority"])
    override val name: String = "bullet.clearPreloadCache"

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE
}
