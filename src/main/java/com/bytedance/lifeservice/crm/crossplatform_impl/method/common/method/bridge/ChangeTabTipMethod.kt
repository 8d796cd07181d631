/*
 * Declares the "changeTabTip" bridge method contract: a caller picks a tab by a required key and
 * may pass tip text and a show flag, and the method returns an empty result. A subclass performs
 * the change to the tab; this class fixes the name, PRIVATE access and the key names.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

abstract class ChangeTabTipMethod : com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<ChangeTabTipMethod.ChangeTabTipParams, ChangeTabTipMethod.ChangeTabTipResult>() {

    override val name: String
        get() = methodName

    override val access: IDLXBridgeMethod.Access
        get() = IDLXBridgeMethod.Access.PRIVATE

    /**
     * No results array is given, which matches the empty ChangeTabTipResult.
     */
    @field:com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys(params = ["tabKey", "tabTip", "isShow"])
    private val methodName: String = "changeTabTip"

    companion object {
        private val ticketInfo = mapOf("TicketID" to "39775")
    }

    @com.bytedance.ies.xbridge.annotation.XBridgeParamModel
    interface ChangeTabTipParams : XBaseParamModel {

        @get:XBridgeParamField(
            keyPath = "tabKey", required = true, isGetter = true
        )
        val tabKey: String

        /**
         * tabTip and isShow are each optional and nullable, so a handler sees null for whichever
         * one the caller leaves out, independently of the other.
         */
        @get:XBridgeParamField(
            keyPath = "tabTip", required = false, isGetter = true
        )
        val tabTip: String?

        @get:XBridgeParamField(
            keyPath = "isShow", required = false, isGetter = true
        )
        val isShow: Boolean?
    }

    @com.bytedance.ies.xbridge.annotation.XBridgeResultModel
    interface ChangeTabTipResult : XBaseResultModel
}
