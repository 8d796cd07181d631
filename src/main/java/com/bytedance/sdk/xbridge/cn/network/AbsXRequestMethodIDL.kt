package com.bytedance.sdk.xbridge.cn.network

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.DefaultType
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.DefaultValue
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.EnumValues
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

/**
 * Bridge contract for "x.request"; the lists in ParamNames must stay in step with the keyPath
 * values below.
 */
abstract class AbsXRequestMethodIDL : XCoreIDLBridgeMethod<AbsXRequestMethodIDL.RequestParamModel, AbsXRequestMethodIDL.RequestResultModel>() {

    companion object {

        // IDL metadata of this method
        private val defaultParams = mapOf("TicketID" to "34610")
    }

    /**
     * Adding a field needs an entry here as well as an annotated member, or the name lists and
     * models drift apart.
     */
    @ParamNames(params = ["addCommonParams", "url", "method", "body", "bodyType", "params", "header", "useUIThread", "usePrefetch", "isCustomizedCookie", "extraInfo", "maxLength", "streamLoadType", "streamSessionId"], results = ["httpCode", "clientCode", "header", "response", "responseType", "rawResponse", "prefetchStatus"])
    private val methodName: String = "x.request"
    override val name get() = methodName
    /**
     * PROTECT access is the rule for who may call this method; it differs from the PRIVATE level
     * of x.getAPIParams.
     */
    override val access = IDLXBridgeMethod.Access.PROTECT

    @ParamModel
    interface RequestParamModel : XBaseParamModel {
        companion object {
        }

        val addCommonParams: Boolean
            /**
             * Required yet has a default, so a call that omits it still validates and adds common
             * params as true.
             */
            @ParamInfo(required = true, keyPath = "addCommonParams", isGetter = true, defaultValue = DefaultValue(type = DefaultType.BOOL, boolValue = true)) get
        /**
         * Typed Any? so the body can be a map, a string or binary; bodyType tells how to read it.
         */
        val body: Any?
            @ParamInfo(required = false, keyPath = "body", isGetter = true) get
        val bodyType: String?
            @ParamInfo(required = false, keyPath = "bodyType", isEnum = true, isGetter = true) @EnumValues(values = ["arraybuffer", "base64"]) get
        val extraInfo: Map<String, Any?>?
            @ParamInfo(required = false, keyPath = "extraInfo", isGetter = true) get
        val header: Map<String, Any?>?
            @ParamInfo(required = false, keyPath = "header", isGetter = true) get
        /**
         * Number rather than Int, because bridge values can arrive as any numeric type; convert
         * before comparing.
         */
        val maxLength: Number?
            @ParamInfo(required = false, keyPath = "maxLength", isGetter = true) get
        /**
         * method and url are required even though typed nullable; the nullability only mirrors the
         * bridge's loose typing.
         */
        val method: String?
            @ParamInfo(required = true, keyPath = "method", isGetter = true) get
        val params: Map<String, Any?>?
            @ParamInfo(required = false, keyPath = "params", isGetter = true) get
        val streamLoadType: Number?
            @ParamInfo(required = false, keyPath = "streamLoadType", isGetter = true) get
        val streamSessionId: String?
            @ParamInfo(required = false, keyPath = "streamSessionId", isGetter = true) get
        val url: String?
            @ParamInfo(required = true, keyPath = "url", isGetter = true) get
        val usePrefetch: Boolean?
            @ParamInfo(required = false, keyPath = "usePrefetch", isGetter = true) get
        val useUIThread: Boolean?
            @ParamInfo(required = false, keyPath = "useUIThread", isGetter = true) get
        val isCustomizedCookie: Boolean?
            @ParamInfo(required = false, keyPath = "isCustomizedCookie", isGetter = true) get
    }

    @ResultModel
    interface RequestResultModel : XBaseResultModel {
        companion object {
        }

        /**
         * clientCode is apart from httpCode, so a result can carry a client-side status even
         * without an HTTP response.
         */
        var clientCode: Number?
            @ParamInfo(required = false, keyPath = "clientCode", isGetter = true) get
            @ParamInfo(required = false, keyPath = "clientCode", isGetter = false) set
        var header: Map<String, Any?>?
            @ParamInfo(required = false, keyPath = "header", isGetter = true) get
            @ParamInfo(required = false, keyPath = "header", isGetter = false) set
        var httpCode: Number?
            @ParamInfo(required = false, keyPath = "httpCode", isGetter = true) get
            @ParamInfo(required = false, keyPath = "httpCode", isGetter = false) set
        var prefetchStatus: Number?
            @ParamInfo(required = false, keyPath = "prefetchStatus", isGetter = true) get
            @ParamInfo(required = false, keyPath = "prefetchStatus", isGetter = false) set
        var rawResponse: String?
            @ParamInfo(required = false, keyPath = "rawResponse", isGetter = true) get
            @ParamInfo(required = false, keyPath = "rawResponse", isGetter = false) set
        var response: Any?
            @ParamInfo(required = false, keyPath = "response", isGetter = true) get
            @ParamInfo(required = false, keyPath = "response", isGetter = false) set
        /**
         * Same two values as bodyType; a setter given any other string breaks the declared enum.
         */
        var responseType: String?
            @ParamInfo(required = false, keyPath = "responseType", isEnum = true, isGetter = true) @EnumValues(values = ["arraybuffer", "base64"]) get
            @ParamInfo(required = false, keyPath = "responseType", isEnum = true, isGetter = false) @EnumValues(values = ["arraybuffer", "base64"]) set
    }
}
