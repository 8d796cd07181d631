/*
 * Declares the bridge contract for "refreshTabbar": one optional map argument in, an empty result
 * out, and PRIVATE access. The class is abstract, so a subclass performs the refresh, and
 * XBridgeHost ties it to these Params and Result2 models.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys
import com.bytedance.ies.xbridge.annotation.XBridgeParamModel
import com.bytedance.ies.xbridge.annotation.XBridgeResultModel
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

/**
 * Ticket: 35637
 */
abstract class RefreshTabbarMethod :
    com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<RefreshTabbarMethod.Params, RefreshTabbarMethod.Result2>() {

    @XBridgeParamModel
    interface Params : XBaseParamModel {
        /**
         * The field is optional, and its value is typed as a free-form string-keyed map, so the
         * keys a caller may put inside it are not checked by this model.
         */
        @get:XBridgeParamField(
            keyPath = "params",
            isGetter = true,
            required = false
        )
        val params: Map<String, Any>
    }

    /**
     * The result has no fields, so a success reply carries no data beyond what the base result
     * model adds.
     */
    @XBridgeResultModel
    interface Result2 : XBaseResultModel

    /**
     * The single "params" entry matches the keyPath of the only Params field.
     */
    @XBridgeMethodKeys(params = ["params"])
    private val methodName: String = "refreshTabbar"

    override val name: String get() = methodName

    override val access: IDLXBridgeMethod.Access get() =
        IDLXBridgeMethod.Access.PRIVATE

    companion object {
        private val ticketMap = mapOf(
            "TicketID" to "35637"
        )

    }

}
