/*
 * Declares the contract of the "x.request" bridge method: the fields a caller sends to describe a
 * request and the fields returned to it. @ParamNames on methodName lists the names for both
 * directions, and each name matches the @ParamInfo name on an accessor in the param or result
 * model. Only url, method and addCommonParams are marked required, and addCommonParams declares a
 * default of true. bodyType and responseType accept only "arraybuffer" or "base64". Subclasses
 * implement handle; access is PROTECT.
 */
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

abstract class AbsXRequestMethodIDL : XCoreIDLBridgeMethod<AbsXRequestMethodIDL.RequestParamModel, AbsXRequestMethodIDL.RequestResultModel>() {

    companion object {

        // IDL metadata of this method
        private val defaultParams = mapOf("TicketID" to "34610")
    }

    /**
     * The params list has fourteen names and the results list seven, matching the accessors of
     * RequestParamModel and RequestResultModel one for one; a renamed or added accessor needs the
     * same change here.
     */
    @ParamNames(params = ["addCommonParams", "url", "method", "body", "bodyType", "params", "header", "useUIThread", "usePrefetch", "isCustomizedCookie", "extraInfo", "maxLength", "streamLoadType", "streamSessionId"], results = ["httpCode", "clientCode", "header", "response", "responseType", "rawResponse", "prefetchStatus"])
    private val methodName: String = "x.request"
    override val name get() = methodName
    /**
     * PROTECT, unlike the PRIVATE level used by x.getAPIParams.
     */
    override val access = IDLXBridgeMethod.Access.PROTECT

    @ParamModel
    interface RequestParamModel : XBaseParamModel {
        companion object {
        }

        /**
         * The only non-null parameter; it is marked required yet declares a BOOL default of true
         * for a caller that omits it.
         */
        val addCommonParams: Boolean
            @ParamInfo(required = true, name = "addCommonParams", isGetter = true, defaults = DefaultValue(type = DefaultType.BOOL, boolValue = true)) get
        /**
         * Typed Any? so no shape is fixed for body; bodyType, declared next, is limited to the two
         * listed values.
         */
        val body: Any?
            @ParamInfo(required = false, name = "body", isGetter = true) get
        val bodyType: String?
            @ParamInfo(required = false, name = "bodyType", hasOptions = true, isGetter = true) @EnumValues(values = ["arraybuffer", "base64"]) get
        val extraInfo: Map<String, Any?>?
            @ParamInfo(required = false, name = "extraInfo", isGetter = true) get
        val header: Map<String, Any?>?
            @ParamInfo(required = false, name = "header", isGetter = true) get
        /**
         * maxLength and streamLoadType are Number?, so a handler has to convert them to the
         * integer or floating type it needs.
         */
        val maxLength: Number?
            @ParamInfo(required = false, name = "maxLength", isGetter = true) get
        /**
         * Nullable in Kotlin although marked required, so a handler reading method or url still
         * has to handle null.
         */
        val method: String?
            @ParamInfo(required = true, name = "method", isGetter = true) get
        val params: Map<String, Any?>?
            @ParamInfo(required = false, name = "params", isGetter = true) get
        val streamLoadType: Number?
            @ParamInfo(required = false, name = "streamLoadType", isGetter = true) get
        val streamSessionId: String?
            @ParamInfo(required = false, name = "streamSessionId", isGetter = true) get
        val url: String?
            @ParamInfo(required = true, name = "url", isGetter = true) get
        val usePrefetch: Boolean?
            @ParamInfo(required = false, name = "usePrefetch", isGetter = true) get
        val useUIThread: Boolean?
            @ParamInfo(required = false, name = "useUIThread", isGetter = true) get
        val isCustomizedCookie: Boolean?
            @ParamInfo(required = false, name = "isCustomizedCookie", isGetter = true) get
    }

    @ResultModel
    interface RequestResultModel : XBaseResultModel {
        companion object {
        }

        var clientCode: Number?
            @ParamInfo(required = false, name = "clientCode", isGetter = true) get
            @ParamInfo(required = false, name = "clientCode", isGetter = false) set
        var header: Map<String, Any?>?
            @ParamInfo(required = false, name = "header", isGetter = true) get
            @ParamInfo(required = false, name = "header", isGetter = false) set
        var httpCode: Number?
            @ParamInfo(required = false, name = "httpCode", isGetter = true) get
            @ParamInfo(required = false, name = "httpCode", isGetter = false) set
        var prefetchStatus: Number?
            @ParamInfo(required = false, name = "prefetchStatus", isGetter = true) get
            @ParamInfo(required = false, name = "prefetchStatus", isGetter = false) set
        var rawResponse: String?
            @ParamInfo(required = false, name = "rawResponse", isGetter = true) get
            @ParamInfo(required = false, name = "rawResponse", isGetter = false) set
        var response: Any?
            @ParamInfo(required = false, name = "response", isGetter = true) get
            @ParamInfo(required = false, name = "response", isGetter = false) set
        /**
         * Restricted to the same two values as bodyType, declared on both the getter and the
         * setter.
         */
        var responseType: String?
            @ParamInfo(required = false, name = "responseType", hasOptions = true, isGetter = true) @EnumValues(values = ["arraybuffer", "base64"]) get
            @ParamInfo(required = false, name = "responseType", hasOptions = true, isGetter = false) @EnumValues(values = ["arraybuffer", "base64"]) set
    }
}
