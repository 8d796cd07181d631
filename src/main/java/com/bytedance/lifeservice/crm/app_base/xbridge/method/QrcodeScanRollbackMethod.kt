/*
 * Declares the bridge contract for the method named "qrcodeScanRollback": an empty parameter
 * model, a result model that carries a numeric code and a rollback flag, and the name and access
 * level that the bridge host reads. The class is abstract, so a concrete subclass must supply the
 * behaviour, and the XBridgeHost type arguments bind it to these Params and Result2 types.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeIntEnum
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys
import com.bytedance.ies.xbridge.annotation.XBridgeParamModel
import com.bytedance.ies.xbridge.annotation.XBridgeResultModel
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

/**
 * Ticket: 21662
 */
abstract class QrcodeScanRollbackMethod :
    com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<QrcodeScanRollbackMethod.Params, QrcodeScanRollbackMethod.Result2>() {

    /**
     * Declares no fields, so the model reads nothing from the caller's arguments.
     */
    @XBridgeParamModel
    interface Params : XBaseParamModel

    @XBridgeResultModel
    interface Result2 : XBaseResultModel {
        /**
         * The getter and the setter carry matching enum and key annotations, so a value that the
         * handler writes and a value that is read back both map to the "code" key and are limited
         * to 1, 0, -1 or -2.
         */
        @get:XBridgeIntEnum(
            option = [1, 0, -1, -2]
        )
        @get:XBridgeParamField(
            keyPath = "code",
            isGetter = true,
            required = false,
            isEnum = true
        )
        @set:XBridgeIntEnum(
            option = [1, 0, -1, -2]
        )
        @set:XBridgeParamField(
            keyPath = "code",
            isGetter = false,
            required = false,
            isEnum = true
        )
        var code: Number?

        @get:XBridgeParamField(
            keyPath = "shouldRollback",
            isGetter = true,
            required = true
        )
        @set:XBridgeParamField(
            keyPath = "shouldRollback",
            isGetter = false,
            required = true
        )
        /**
         * Both accessors are marked required, but the Kotlin type is nullable, so the property can
         * still hold null.
         */
        var shouldRollback: Boolean?

        companion object
    }

    /**
     * The results list names the same two keys as the keyPath annotations above. Keep the two in
     * step when a field is added to Result2.
     */
    @XBridgeMethodKeys(params = [""], results = ["code", "shouldRollback"])
    private val methodName: String = "qrcodeScanRollback"

    override val name: String get() = methodName

    /**
     * Uses PRIVATE, as every sibling method here does except subscribeToLocation, which uses
     * SECURE.
     */
    override val access: IDLXBridgeMethod.Access get() =
        IDLXBridgeMethod.Access.PRIVATE

    companion object {
        private val ticketMap = mapOf(
            "TicketID" to "21662"
        )

    }

}
