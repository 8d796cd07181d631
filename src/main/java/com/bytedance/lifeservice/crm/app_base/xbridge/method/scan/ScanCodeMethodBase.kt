package com.bytedance.lifeservice.crm.app_base.xbridge.method.scan

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.b_2
import com.bytedance.ies.xbridge.annotation.c
import com.bytedance.ies.xbridge.bridgeInterfaces.a_2
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

/**
 * Bridge method "scanCode": takes an optional allowContinueScan flag and returns the scanned text
 * in "result".
 */
abstract class ScanCodeMethodBase: a_2<ScanCodeMethodBase.ScanCodeParams, ScanCodeMethodBase.ScanCodeResult>() {

    @b_2
    interface ScanCodeParams : XBaseParamModel {
        /**
         * Optional; a missing value is treated as false by the handler.
         */
        @get:XBridgeParamField(isGetter = true, keyPath = "allowContinueScan", required = false)
        val allowContinueScan: Boolean?
    }

    @c
    interface ScanCodeResult : XBaseResultModel {
        @get:XBridgeParamField(isGetter = true, keyPath = "result", required = false)
        @set:XBridgeParamField(isGetter = false, keyPath = "result", required = false)
        var result: String?
    }

    companion object {
        private val ticketMap: Map<String, Any> = mapOf("TicketID" to "24285")
    }

    /**
     * PRIVATE access level for this bridge method, as declared to the bridge framework.
     */
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    /**
     * Lists the param key (a) and result key (b) exposed by this method; keep in sync with the
     * keyPath values above.
     */
    @field:com.bytedance.ies.xbridge.annotation.a_2(
        a = ["allowContinueScan"],
        b = ["result"]
    )
    override val name: String = "scanCode"
}
