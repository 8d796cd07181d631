/*
 * Declares the updateAccountInfo bridge contract for a concrete subclass: private access, a
 * required data map as input and, as output, a result model with settable code and msg fields.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeIntEnum
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

abstract class UpdateAccountInfoMethod :
    com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<UpdateAccountInfoMethod.UpdateAccountInfoParams, UpdateAccountInfoMethod.UpdateAccountInfoResult>() {

    /**
     * Unlike the other methods, this also lists result keys, which must match the keyPath of code
     * and msg in the result model.
     */
    @field:com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys(
        params = ["data"],
        results = ["code", "msg"]
    )
    override val name: String = "updateAccountInfo"

    override val access: IDLXBridgeMethod.Access
        get() = IDLXBridgeMethod.Access.PRIVATE

    @com.bytedance.ies.xbridge.annotation.XBridgeParamModel
    interface UpdateAccountInfoParams : XBaseParamModel {
        /**
         * The map must be present; its keys and value types are not constrained here.
         */
        @get:XBridgeParamField(isGetter = true, keyPath = "data", required = true)
        val data: Map<String, Any>
    }

    @com.bytedance.ies.xbridge.annotation.XBridgeResultModel
    interface UpdateAccountInfoResult : XBaseResultModel {
        /**
         * Getter and setter repeat the same key and the allowed values 1, 0, -1 and -2; keep both
         * lists identical when changing them.
         */
        @get:XBridgeParamField(isEnum = true, isGetter = true, keyPath = "code", required = true)
        @set:XBridgeParamField(isEnum = true, isGetter = false, keyPath = "code", required = true)
        @get:XBridgeIntEnum(option = [1, 0, -1, -2])
        @set:XBridgeIntEnum(option = [1, 0, -1, -2])
        var code: Number

        @get:XBridgeParamField(isGetter = true, keyPath = "msg", required = false)
        @set:XBridgeParamField(isGetter = false, keyPath = "msg", required = false)
        var msg: String?

        companion object {
        }
    }

    companion object {
        private val ticketMap = mapOf(
            "TicketID" to "40820",
        )
    }

}
