/*
 * Declares the abstract bridge method "x.getLocation", which takes no input fields. It returns
 * whether location is enabled, together with an optional latitude and longitude. The name and
 * SECURE access are read through the overridden getters from the private fields below.
 */
package com.bytedance.sdk.xbridge.cn.system

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

/**
 * 该方法用于获取地理位置信息
 */
@Suppress("unused")
abstract class AbsXGetLocationMethodIDL :
    XCoreIDLBridgeMethod<AbsXGetLocationMethodIDL.GetLocationParams, AbsXGetLocationMethodIDL.GetLocationResult>() {
    override val name: String get() = methodName

    override val access: IDLXBridgeMethod.Access get() = methodAccess

    companion object {
        private val ticketInfo: Map<String, Any> = mapOf("TicketID" to "24348")
    }

    @ParamNames(params = [""], results = ["enable", "latitude", "longitude"])
    private val methodName = "x.getLocation"
    private val methodAccess = IDLXBridgeMethod.Access.SECURE

    @ParamModel
    interface GetLocationParams : XBaseParamModel {
    }

    @ResultModel
    interface GetLocationResult : XBaseResultModel {
        /**
         * Only enable is marked required; latitude and longitude are optional, so a reader must
         * allow for them being absent. Each field carries both a getter and a setter annotation,
         * so implementations can fill it and callers can read it.
         */
        @get:ParamInfo(required = true, name = "enable", isGetter = true)
        @set:ParamInfo(required = true, name = "enable", isGetter = false)
        var enable: Boolean?

        @get:ParamInfo(required = false, name = "latitude", isGetter = true)
        @set:ParamInfo(required = false, name = "latitude", isGetter = false)
        var latitude: Number?

        @get:ParamInfo(required = false, name = "longitude", isGetter = true)
        @set:ParamInfo(required = false, name = "longitude", isGetter = false)
        var longitude: Number?
    }
}
