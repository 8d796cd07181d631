/*
 * Declares the contract of the x.updateGecko bridge method for subclasses to implement, fixing its
 * name and PROTECT access. The caller names what to update by accessKey and channel and may turn
 * off automatic download retries. It receives back a single numeric status code. Inputs and
 * outputs are annotated interfaces keyed by the ParamNames lists, as in the other bridge
 * declarations here.
 */
package com.bytedance.sdk.xbridge.cn.open

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.DefaultType
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.DefaultValue
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

abstract class AbsXUpdateGeckoMethodIDL:
    XCoreIDLBridgeMethod<AbsXUpdateGeckoMethodIDL.UpdateGeckoParams,
        AbsXUpdateGeckoMethodIDL.UpdateGeckoResult>() {
    companion object {
        private val meta: Map<String, Any> =
            mapOf("IDLVersion" to "1003", "UID" to "60ec27f95dbd2a0046d1fe7c", "TicketID" to "16169")
    }
    @ParamNames(params = ["accessKey","channel","enableDownloadAutoRetry"], results = ["statusCode"])
    override val name: String = "x.updateGecko"

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PROTECT


    @ParamModel
    interface UpdateGeckoParams: XBaseParamModel{
        @get:ParamInfo(required = true, name = "accessKey", isGetter = true)
        val accessKey: String?
        @get:ParamInfo(required = true, name = "channel", isGetter = true)
        val channel: String?
        @get:ParamInfo(required = false, name = "enableDownloadAutoRetry", isGetter = true, defaults = DefaultValue(type = DefaultType.BOOL, boolValue = true))
        val enableDownloadAutoRetry: Boolean
    }
    @ResultModel
    interface UpdateGeckoResult: XBaseResultModel{
        /**
         * statusCode is typed Number?, so the handler can store any numeric code the update
         * produces.
         */
        @get:ParamInfo(required = true, name = "statusCode", isGetter = true)
        @set:ParamInfo(required = true, name = "statusCode", isGetter = false)
        var statusCode: Number?
    }


}
