/*
 * Declares the "canIUse" bridge method contract, by which a caller names a method and gets back
 * whether it is available, plus optional lists of parameter and result keys. Parameters are read
 * through the annotated getters of CanIUseParams. A handler fills CanIUseResult through annotated
 * setters whose keyPath values match the results keys listed on methodName.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

abstract class CanIUseMethod : com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<CanIUseMethod.CanIUseParams, CanIUseMethod.CanIUseResult>() {

    override val name: String
        get() = methodName

    override val access: IDLXBridgeMethod.Access
        get() = IDLXBridgeMethod.Access.PRIVATE

    /**
     * The results array names all three CanIUseResult properties, isAvailable, params and results,
     * with the same keys as their keyPath values.
     */
    @field:com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys(params = ["method"], results = ["isAvailable", "params", "results"])
    private val methodName: String = "canIUse"

    companion object {
        private val ticketInfo = mapOf("TicketID" to "32778")
    }

    @com.bytedance.ies.xbridge.annotation.XBridgeParamModel
    interface CanIUseParams : XBaseParamModel {

        @get:XBridgeParamField(
            keyPath = "method", required = true, isGetter = true
        )
        val method: String
    }

    @com.bytedance.ies.xbridge.annotation.XBridgeResultModel
    interface CanIUseResult : XBaseResultModel {
        /**
         * primitiveClassType = String::class gives the list element type, which List<String> does
         * not carry at runtime because of generic erasure; the getter and the setter each repeat
         * it.
         */
        @get:XBridgeParamField(
            keyPath = "params", required = false, isGetter = true, primitiveClassType = String::class
        )
        @set:XBridgeParamField(
            keyPath = "params", required = false, isGetter = false, primitiveClassType = String::class
        )
        var params: List<String>?

        @get:XBridgeParamField(
            keyPath = "results", required = false, isGetter = true, primitiveClassType = String::class
        )
        @set:XBridgeParamField(
            keyPath = "results", required = false, isGetter = false, primitiveClassType = String::class
        )
        var results: List<String>?

        @get:XBridgeParamField(
            keyPath = "isAvailable", required = true, isGetter = true
        )
        @set:XBridgeParamField(
            keyPath = "isAvailable", required = true, isGetter = false
        )
        var isAvailable: Boolean?
    }
}
