/*
 * Declares the "fetch" bridge method contract: a caller supplies an HTTP verb, a URL and headers,
 * plus optional query params, body data and a timeout. Inputs are read through the annotated
 * getters of FetchParams. FetchResult declares no properties of its own.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.XBridgeStringEnum
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

/**

 * @ ClassName FetchMethod
 * @Description 调用网络请求
 */
abstract class FetchMethod : com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<FetchMethod.FetchParams, FetchMethod.FetchResult>() {
    override val name: String
        get() = methodName

    override val access: IDLXBridgeMethod.Access
        get() = IDLXBridgeMethod.Access.PRIVATE

    @field:com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys(params = ["method", "url", "params", "data", "header", "timeout"],
        results = ["code", "_raw", "error"])
    private val methodName: String = "fetch"

    companion object {
        private val ticketInfo = mapOf("TicketID" to "32758")
    }

    @com.bytedance.ies.xbridge.annotation.XBridgeParamModel
    interface FetchParams : XBaseParamModel {

        /**
         * isEnum together with XBridgeStringEnum restricts method to the option list, which holds
         * only the four uppercase verbs DELETE, GET, POST and PUT.
         */
        @get:XBridgeParamField(keyPath = "method", required = true, isGetter = true, isEnum = true)
        @get:XBridgeStringEnum(option = ["DELETE", "GET", "POST", "PUT"])
        val method: String

        @get:XBridgeParamField(
            keyPath = "url", required = true, isGetter = true
        )

        val url: String

        @get:XBridgeParamField(
            keyPath = "params", required = false, isGetter = true
        )
        val params: Map<String, Any>?

        @get:XBridgeParamField(
            keyPath = "data", required = false, isGetter = true
        )
        val data: Map<String, Any>?

        @get:XBridgeParamField(
            keyPath = "header", required = true, isGetter = true
        )
        /**
         * header is required yet typed Any, so its shape is not fixed by this contract and is left
         * to the subclass to interpret.
         */
        val header: Any

        /**
         * timeout is a Number, so the caller may send an integer or a floating value; no unit is
         * stated in this contract.
         */
        @get:XBridgeParamField(
            keyPath = "timeout", required = false, isGetter = true
        )
        val timeout: Number?

        companion object
    }

    @com.bytedance.ies.xbridge.annotation.XBridgeResultModel
    interface FetchResult : XBaseResultModel
}
