/*
 * Declares a bridge call that takes a vibration style and an optional duration and returns a
 * result with no fields of its own, leaving name, access and handling to a concrete XBridgeHost
 * subclass. Annotations on VibrateParams name each key and restrict style to three fixed strings.
 */
package com.bytedance.ies.xbridge.system.idl

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.XBridgeParamModel
import com.bytedance.ies.xbridge.annotation.XBridgeResultModel
import com.bytedance.ies.xbridge.annotation.XBridgeStringEnum
import com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

abstract class VibrateMethod: XBridgeHost<VibrateMethod.VibrateParams, VibrateMethod.VibrateResult>() {

    @get:XBridgeMethodKeys(params = ["duration", "style"], results = [""])
    abstract override val name: String

    abstract override val access : IDLXBridgeMethod.Access

    companion object {
        // IDL metadata of this bridge method
        private val metaInfo: Map<String, Any> = mapOf("TicketID" to "16549")
    }

    @XBridgeParamModel
    interface VibrateParams : XBaseParamModel {

        @get:XBridgeParamField(
            keyPath = "duration",
            isGetter = true,
            required = false
        )
        val duration: Number

        /**
         * Style is required and limited to heavy, light or medium.
         */
        @get:XBridgeParamField(
            keyPath = "style",
            isGetter = true,
            required = true,
            isEnum = true
        )
        @get:XBridgeStringEnum(option = ["heavy", "light", "medium"])
        val style: String

        companion object
    }

    /**
     * The result interface declares no properties, so the call returns only what XBaseResultModel
     * itself defines.
     */
    @XBridgeResultModel
    interface VibrateResult: XBaseResultModel 
}
