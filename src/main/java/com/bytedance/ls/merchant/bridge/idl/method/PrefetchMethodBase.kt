/*
 * Declares the prefetch bridge method's contract: its name, its access level, and the shapes of
 * its input and output. Params and Result are interfaces whose annotations tie each property to a
 * key in the bridge data. Each Params getter records its key path, whether it is required, and any
 * default or string enum. Each Result property is annotated on both its getter and its setter
 * under the same key. The handling of a request is not in this class, and the method is registered
 * with PRIVATE access.
 */
package com.bytedance.ls.merchant.bridge.idl.method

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

/**
 * Abstract, and overrides only name and access; everything else is left to subclasses or to
 * XBridgeHost.
 */
abstract class PrefetchMethodBase: XBridgeHost<PrefetchMethodBase.Params, PrefetchMethodBase.Result>() {

    companion object {
        private val defaultParams: Map<String, Any> = mapOf(
                "TicketID" to "25785"
        )
    }

    /**
     * Keep these lists matching the keyPath values declared in Params and Result, which use
     * exactly these nine and these seven keys.
     */
    @XBridgeMethodKeys(params = ["addCommonParams", "url", "method", "body", "bodyType", "params", "header", "useUIThread", "usePrefetch"]
            , results = ["httpCode", "clientCode", "header", "response", "responseType", "rawResponse", "prefetchStatus"])
    /**
     * The bridge exposes this method under the name "prefetch". The annotation lists the parameter
     * and result keys it accepts and returns.
     */
    private val methodName = "prefetch";

    /**
     * Returned by the access override, just as methodName is returned for name.
     */
    private val methodAccess = IDLXBridgeMethod.Access.PRIVATE

    override val name: String
        get() = methodName

    override val access: IDLXBridgeMethod.Access
        get() = methodAccess

    /**
     * Only url and method are required with no default. addCommonParams is required but has a
     * default, and every other key is optional and nullable.
     */
    @XBridgeParamModel
    interface Params : XBaseParamModel {
        companion object

        /**
         * This is required, but it defaults to true when the caller leaves it out.
         */
        @get:XBridgeParamField(
                isGetter = true,
                keyPath = "addCommonParams",
                required = true,
                defaultValue = XBridgeDefaultValue(type = DefaultType.BOOL, boolValue = true)
        )
        val addCommonParams: Boolean

        /**
         * Required with no default value declared, which is why the property is non-null.
         */
        @get:XBridgeParamField(
                isGetter = true,
                keyPath = "url",
                required = true
        )
        val url: String

        /**
         * Required, non-null string; unlike bodyType it has no enum annotation, so its values are
         * not limited to a list.
         */
        @get:XBridgeParamField(
                isGetter = true,
                keyPath = "method",
                required = true
        )
        val method: String

        /**
         * Any? accepts whatever form the caller sends; read it together with bodyType.
         */
        @get:XBridgeParamField(
                isGetter = true,
                keyPath = "body",
                required = false
        )
        val body: Any?

        @get:XBridgeParamField(
                isGetter = true,
                keyPath = "bodyType",
                required = false,
                isEnum = true
        )
        /**
         * This is limited to "arraybuffer" or "base64". When it is absent, the caller sets no
         * encoding for body.
         */
        @get:XBridgeStringEnum(option = ["arraybuffer", "base64"])
        val bodyType: String?

        @get:XBridgeParamField(
                isGetter = true,
                keyPath = "params",
                required = false
        )
        /**
         * These are optional query parameters and headers. Values inside the maps may be null.
         */
        val params: Map<String, Any?>?

        @get:XBridgeParamField(
                isGetter = true,
                keyPath = "header",
                required = false
        )
        val header: Map<String, Any?>?

        @get:XBridgeParamField(
                isGetter = true,
                keyPath = "useUIThread",
                required = false
        )
        /**
         * These are optional flags. A null value means the caller left the choice to the host.
         */
        val useUIThread: Boolean?

        @get:XBridgeParamField(
                isGetter = true,
                keyPath = "usePrefetch",
                required = false
        )
        val usePrefetch: Boolean?
    }

    /**
     * Every property here is optional and nullable, so a handler may fill only the fields it has.
     * Each one carries matching getter and setter annotations on the same key path.
     */
    @XBridgeResultModel
    interface Result : XBaseResultModel {
        companion object

        /**
         * Header map returned to the caller; its values may be null, like the header map in
         * Params.
         */
        @get:XBridgeParamField(
                isGetter = true,
                keyPath = "header",
                required = false
        )
        @set:XBridgeParamField(
                isGetter = false,
                keyPath = "header",
                required = false
        )
        var header: Map<String, Any?>?

        @get:XBridgeParamField(
                isGetter = true,
                keyPath = "response",
                required = false
        )
        @set:XBridgeParamField(
                isGetter = false,
                keyPath = "response",
                required = false
        )
        /**
         * Typed Any?, like body in Params; responseType describes its encoding when it is set.
         */
        var response: Any?

        @get:XBridgeParamField(
                isGetter = true,
                keyPath = "responseType",
                required = false,
                isEnum = true
        )
        /**
         * This uses the same two encodings as bodyType in Params.
         */
        @get:XBridgeStringEnum(option = ["arraybuffer", "base64"])
        @set:XBridgeParamField(
                isGetter = false,
                keyPath = "responseType",
                required = false,
                isEnum = true
        )
        /**
         * Getter and setter carry the same XBridgeStringEnum options; keep the two lists identical
         * when editing them.
         */
        @set:XBridgeStringEnum(option = ["arraybuffer", "base64"])
        var responseType: String?

        @get:XBridgeParamField(
                isGetter = true,
                keyPath = "rawResponse",
                required = false
        )
        @set:XBridgeParamField(
                isGetter = false,
                keyPath = "rawResponse",
                required = false
        )
        /**
         * Text form kept separate from response, which is typed Any?. Neither is required, so
         * either can be left null.
         */
        var rawResponse: String?

        @get:XBridgeParamField(
                isGetter = true,
                keyPath = "httpCode",
                required = false
        )
        @set:XBridgeParamField(
                isGetter = false,
                keyPath = "httpCode",
                required = false
        )
        /**
         * Number? rather than Int, so any numeric type can be stored; null means unset.
         */
        var httpCode: Number?

        @get:XBridgeParamField(
                isGetter = true,
                keyPath = "clientCode",
                required = false
        )
        @set:XBridgeParamField(
                isGetter = false,
                keyPath = "clientCode",
                required = false
        )
        /**
         * Separate from httpCode; also a nullable Number with no declared range.
         */
        var clientCode: Number?


        @get:XBridgeParamField(
                isGetter = true,
                keyPath = "prefetchStatus",
                required = false
        )
        @set:XBridgeParamField(
                isGetter = false,
                keyPath = "prefetchStatus",
                required = false
        )
        /**
         * Nullable Number; the annotations declare no allowed values, so its codes are not checked
         * here.
         */
        var prefetchStatus: Number?
    }
}
