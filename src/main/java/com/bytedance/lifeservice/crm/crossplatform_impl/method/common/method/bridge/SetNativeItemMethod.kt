/*
 * Declares the setNativeItem bridge contract for a concrete subclass: private access, a required
 * string key, a required value of any type and an empty result.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

abstract class SetNativeItemMethod : com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<SetNativeItemMethod.SetNativeItemParams, SetNativeItemMethod.SetNativeItemResult>() {

    /**
     * Keys must match the keyPath of the two getters in SetNativeItemParams.
     */
    @field:com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys(
            params = ["key", "value"]
    )
    override val name: String = "setNativeItem"

    override val access: IDLXBridgeMethod.Access
        get() = IDLXBridgeMethod.Access.PRIVATE

    @com.bytedance.ies.xbridge.annotation.XBridgeParamModel
    interface SetNativeItemParams : XBaseParamModel {
        @get:XBridgeParamField(isGetter = true, keyPath = "key", required = true)
        val key: String
        /**
         * Marked required yet typed Any?, so the getter can still return null, and a handler must
         * cope with that as well as with values of any type.
         */
        @get:XBridgeParamField(isGetter = true, keyPath = "value", required = true)
        val value: Any?
    }

    @com.bytedance.ies.xbridge.annotation.XBridgeResultModel
    interface SetNativeItemResult : XBaseResultModel {
    }

    companion object {
        private val ticketMap = mapOf(
            "TicketID" to "24280",
        )
    }
}
