/*
 * Declares the bridge method contract for bullet.prefetchV2: a privately accessible XBridge method
 * whose parameter model carries a required schema string and an optional bid, and whose result
 * model has no fields. Concrete subclasses supply the handling, and the registry reads the
 * method's name and access through the overridden getters.
 */
package com.bytedance.ies.bullet.prefetchv2.bridge

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

abstract class AbsBulletPrefetchV2MethodIDL : XCoreIDLBridgeMethod<AbsBulletPrefetchV2MethodIDL.Params, AbsBulletPrefetchV2MethodIDL.Result2>() {

    @ParamNames(params = ["schema", "bid"])
    private val bridgeName = "bullet.prefetchV2"

    companion object {
        private val defaultExtras = mapOf(
          Pair("TicketID", "26912")
        )
    }
    
    /**
     * The getter reads the private field on each access, so the method name is always
     * bullet.prefetchV2.
     */
    override val name: String get() = bridgeName

    override val access: IDLXBridgeMethod.Access get() = IDLXBridgeMethod.Access.PRIVATE

    @ParamModel
    interface Params : XBaseParamModel {
        @get:ParamInfo(required = true, name = "schema")
        val schema: String
        /**
         * May be null, in which case the prefetch runs without a bid.
         */
        @get:ParamInfo(required = false, name = "bid")
        val bid: String?
    }

    @ResultModel
    interface Result2 : XBaseResultModel {



    }
}
