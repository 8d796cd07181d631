/*
 * Declares the contract of the "scanCode" bridge method: the request and result models the bridge
 * builds from JSON, the method name and its access level. handle is left to a subclass such as
 * ScanCodeMethod.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.scan

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.XBridgeParamModel
import com.bytedance.ies.xbridge.annotation.XBridgeResultModel
import com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

abstract class ScanCodeMethodBase: XBridgeHost<ScanCodeMethodBase.ScanCodeParams, ScanCodeMethodBase.ScanCodeResult>() {

    @XBridgeParamModel
    interface ScanCodeParams : XBaseParamModel {
        /**
         * This key is optional, so an absent value reads as null, which ScanCodeMethod treats as
         * false.
         */
        @get:XBridgeParamField(isGetter = true, keyPath = "allowContinueScan", required = false)
        val allowContinueScan: Boolean?
    }

    @XBridgeResultModel
    interface ScanCodeResult : XBaseResultModel {
        /**
         * Set only on a successful scan, holding the scanned text; failures report through
         * onFailure and build no result model.
         */
        @get:XBridgeParamField(isGetter = true, keyPath = "result", required = false)
        @set:XBridgeParamField(isGetter = false, keyPath = "result", required = false)
        var result: String?
    }

    companion object {
        private val ticketMap: Map<String, Any> = mapOf("TicketID" to "24285")
    }

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    /**
     * The listed keys match the keyPath values declared in the two models.
     */
    @com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys(
        params = ["allowContinueScan"],
        results = ["result"]
    )
    override val name: String = "scanCode"
}
