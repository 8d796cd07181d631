/*
 * Declares the bridge contract for "showTabbar": one required boolean comes in, an empty result
 * goes out, and access is PRIVATE. The class is abstract, so a subclass applies the visibility
 * change through the Params and Result2 types that XBridgeHost binds.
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
 * Ticket: 35329
 */
abstract class ShowTabbarMethod2 :
    com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<ShowTabbarMethod2.Params, ShowTabbarMethod2.Result2>() {

    @XBridgeParamModel
    interface Params : XBaseParamModel {
        /**
         * The flag is required and non-nullable, so the call cannot leave the desired visibility
         * unspecified.
         */
        @get:XBridgeParamField(
            keyPath = "shouldShowTabbar",
            isGetter = true,
            required = true
        )
        val shouldShowTabbar: Boolean
    }

    /**
     * The result is empty, so the caller learns only whether the call succeeded.
     */
    @XBridgeResultModel
    interface Result2 : XBaseResultModel

    /**
     * The one key listed here matches the keyPath of shouldShowTabbar.
     */
    @XBridgeMethodKeys(params = ["shouldShowTabbar"])
    private val methodName: String = "showTabbar"

    override val name: String get() = methodName

    override val access: IDLXBridgeMethod.Access get() =
        IDLXBridgeMethod.Access.PRIVATE

    companion object {
        private val ticketMap = mapOf(
            "TicketID" to "35329"
        )

    }

}
