/*
 * Declares the contract of the x.getGeckoInfo bridge method and leaves handle() to subclasses such
 * as XGetGeckoInfoMethod. It fixes the method name and PROTECT access. Parameters and results are
 * described as annotated interfaces, and result instances are built by ModelFactory, as
 * GetGeckoInfoCallback shows. The ParamNames lists give the key names for both sides.
 */
package com.bytedance.sdk.xbridge.cn.open

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

abstract class AbsXGetGeckoInfoMethodIDL:
    XCoreIDLBridgeMethod<AbsXGetGeckoInfoMethodIDL.GetGeckoInfoParams,
        AbsXGetGeckoInfoMethodIDL.GetGeckoInfoResult>() {
    companion object {
        private val meta: Map<String, Any> =
            mapOf("IDLVersion" to "1001", "UID" to "6112433c589a830047ff07b9", "TicketID" to "16175")
    }
    /**
     * The params and results arrays list the same keys that the ParamInfo annotations below use,
     * in declaration order.
     */
    @ParamNames(params = ["accessKey","channel"], results = ["needUpdate","totalSize","version"])
    override val name: String = "x.getGeckoInfo"

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PROTECT


    @ParamModel
    interface GetGeckoInfoParams: XBaseParamModel{
        @get:ParamInfo(required = true, name = "accessKey", isGetter = true)
        val accessKey: String?
        @get:ParamInfo(required = true, name = "channel", isGetter = true)
        val channel: String?
    }
    @ResultModel
    interface GetGeckoInfoResult: XBaseResultModel{
        @get:ParamInfo(required = true, name = "needUpdate", isGetter = true)
        @set:ParamInfo(required = true, name = "needUpdate", isGetter = false)
        var needUpdate: Boolean?
        @get:ParamInfo(required = false, name = "totalSize", isGetter = true)
        @set:ParamInfo(required = false, name = "totalSize", isGetter = false)
        var totalSize: Number?
        @get:ParamInfo(required = false, name = "version", isGetter = true)
        @set:ParamInfo(required = false, name = "version", isGetter = false)
        var version: String?
    }


}
