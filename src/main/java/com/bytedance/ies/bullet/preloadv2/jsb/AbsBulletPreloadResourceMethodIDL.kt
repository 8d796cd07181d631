/*
 * Declares the abstract bridge contract for "bullet.preloadResource", with three optional
 * parameters, an empty result model and private access. BulletPreloadResourceBridge implements
 * handle. It fills an empty bid from the hosting container and preloads by schema when one is
 * given, otherwise by config.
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

abstract class AbsBulletPreloadResourceMethodIDL : XCoreIDLBridgeMethod<AbsBulletPreloadResourceMethodIDL.Params, AbsBulletPreloadResourceMethodIDL.Result>() {

    @ParamModel
    interface Params : XBaseParamModel {
        /**
         * All three are optional, so any getter may return null; the handler checks each one
         * before use.
         */
        @get:ParamInfo(required = false, name = "bid", isGetter = true)
        val bid: String?

        @get:ParamInfo(required = false, name = "schema", isGetter = true)
        val schema: String?

        @get:ParamInfo(required = false, name = "config", isGetter = true)
        val config: Map<String, Any>?
    }

    @ResultModel
    interface Result : XBaseResultModel

    companion object {
        private val ticketParams: Map<String, Any> = mapOf("TicketID" to "24664")
    }

    /**
     * Keys are listed in the same order as the getters in Params.
     */
    @field:ParamNames(params = ["bid", "schema", "config"])
    override val name: String = "bullet.preloadResource"

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE
}
