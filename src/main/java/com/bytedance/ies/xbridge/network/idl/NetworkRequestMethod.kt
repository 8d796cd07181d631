/*
 * Declares the contract of the "x.request" bridge method: what a caller sends to make a network
 * request and what comes back. RequestParams is read from the incoming call through
 * getter-annotated properties, and each property is bound to a key path. RequestResult binds every
 * key through both a setter and a getter annotation, so each field can be written and read back.
 * The class is abstract and holds no request logic itself.
 */
package com.bytedance.ies.xbridge.network.idl

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.DefaultType
import com.bytedance.ies.xbridge.annotation.XBridgeDefaultValue
import com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.XBridgeParamModel
import com.bytedance.ies.xbridge.annotation.XBridgeResultModel
import com.bytedance.ies.xbridge.annotation.XBridgeStringEnum
import com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

abstract class NetworkRequestMethod : XBridgeHost<NetworkRequestMethod.RequestParams, NetworkRequestMethod.RequestResult>() {
    /**
     * The params and results arrays repeat, in the same spelling, every keyPath used in
     * RequestParams and RequestResult. Adding or renaming a field therefore means editing both
     * places to keep them equal.
     */
    @field:XBridgeMethodKeys(params = ["addCommonParams","url","method","body","bodyType","params","header"], results = ["httpCode","clientCode","header","response","responseType","rawResponse"])
    override val name: String = "x.request"
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PROTECT

    @XBridgeParamModel
    interface RequestParams: XBaseParamModel {

        /**
         * This flag is marked required while also declaring, through XBridgeDefaultValue, a
         * boolean default of true.
         */
        @get:XBridgeParamField(
                isGetter = true, keyPath = "addCommonParams", required = true, defaultValue =
        XBridgeDefaultValue(
                boolValue = true, type = DefaultType.BOOL
        )
        )
        val addCommonParams: Boolean

        /**
         * url and method are the two required string inputs; the other request fields below are
         * optional.
         */
        @get:XBridgeParamField(isGetter = true, keyPath = "url", required = true)
        val url: String
        @get:XBridgeParamField(isGetter = true, keyPath = "method", required = true)
        val method: String
        /**
         * body is typed Any? so it can hold whatever the caller sends. bodyType is limited by
         * XBridgeStringEnum to "arraybuffer" or "base64", and params and header are optional
         * string-keyed maps.
         */
        @get:XBridgeParamField(isGetter = true, keyPath = "body", required = false)
        val body: Any?

        @get:XBridgeParamField(isGetter = true, isEnum = true, keyPath = "bodyType", required = false)
        @get:XBridgeStringEnum(option = ["arraybuffer","base64"])
        val bodyType: String?

        @get:XBridgeParamField(isGetter = true, keyPath = "params", required = false)
        val params: Map<String, Any?>?

        @get:XBridgeParamField(isGetter = true, keyPath = "header", required = false)
        val header: Map<String, Any?>?

        companion object
    }

    /**
     * Every result property is optional, and its getter and setter annotations share one keyPath,
     * so each key is bound both for writing and for reading.
     */
    @XBridgeResultModel
    interface RequestResult: XBaseResultModel {
        /**
         * httpCode and clientCode are typed Number? rather than Int, so any numeric kind can be
         * stored. responseType allows the same two options as bodyType.
         */
        @get:XBridgeParamField(isGetter = true, keyPath = "httpCode", required = false)
        @set:XBridgeParamField(isGetter = false, keyPath = "httpCode", required = false)
        var httpCode: Number?
        @get:XBridgeParamField(isGetter = true, keyPath = "clientCode", required = false)
        @set:XBridgeParamField(isGetter = false, keyPath = "clientCode", required = false)
        var clientCode: Number?
        @get:XBridgeParamField(isGetter = true, keyPath = "header", required = false)
        @set:XBridgeParamField(isGetter = false, keyPath = "header", required = false)
        var header: Map<String, Any>?

        @get:XBridgeParamField(isGetter = true, keyPath = "response", required = false)
        @set:XBridgeParamField(isGetter = false, keyPath = "response", required = false)
        var response: Any?

        @get:XBridgeParamField(isGetter = true, keyPath = "rawResponse", required = false)
        @set:XBridgeParamField(isGetter = false, keyPath = "rawResponse", required = false)
        var rawResponse: String?

        @get:XBridgeParamField(isGetter = true, isEnum = true, keyPath = "responseType", required = false)
        @get:XBridgeStringEnum(option = ["arraybuffer","base64"])
        @set:XBridgeParamField(isEnum = true, isGetter = false, keyPath = "responseType", required = false)
        @set:XBridgeStringEnum(option = ["arraybuffer","base64"])
        var responseType: String?

        companion object
    }
    companion object {
        private val defaultParams: Map<String, Any> = mapOf(
                "TicketID" to "16509"
        )
    }

}
