/*
 * Declares the showToast bridge contract that a concrete subclass implements: private access, a
 * required message, a required type limited to a fixed set of strings, an optional onWindow flag
 * and an empty result.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.XBridgeStringEnum
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

abstract class ShowToastMethod : com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<ShowToastMethod.ShowToastParams, ShowToastMethod.ShowToastResult>() {

    /**
     * Keys must match the keyPath of the three getters in ShowToastParams.
     */
    @field:com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys(
        params = ["message", "type", "onWindow"]
    )
    override val name: String = "showToast"

    override val access: IDLXBridgeMethod.Access
        get() = IDLXBridgeMethod.Access.PRIVATE

    @com.bytedance.ies.xbridge.annotation.XBridgeParamModel
    interface ShowToastParams : XBaseParamModel {
        @get:XBridgeParamField(isGetter = true, keyPath = "message", required = true)
        val message: String

        /**
         * isEnum together with the string enum below restricts type to "error" or "success"; any
         * other value lies outside the declared options.
         */
        @get:XBridgeParamField(isEnum = true, isGetter = true, keyPath = "type", required = true)
        @get:XBridgeStringEnum(option = ["error", "success"])
        val type: String

        /**
         * Optional and nullable, so a missing flag reads as null.
         */
        @get:XBridgeParamField(isGetter = true, keyPath = "onWindow", required = false)
        val onWindow: Boolean?

        companion object {
        }

    }

    @com.bytedance.ies.xbridge.annotation.XBridgeResultModel
    interface ShowToastResult : XBaseResultModel {
    }

    companion object {
        private val ticketMap = mapOf(
            "TicketID" to "24460",
        )
    }
}
