/*
 * Declares the private-access bridge method named hideLoading, with parameter and result models
 * that define no fields. The abstract class leaves handle to a subclass.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.loading

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys
import com.bytedance.ies.xbridge.annotation.XBridgeParamModel
import com.bytedance.ies.xbridge.annotation.XBridgeResultModel
import com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

abstract class HideLoadingBaseMethod: XBridgeHost<HideLoadingBaseMethod.HideLoadingParams, HideLoadingBaseMethod.HideLoadingResult>() {

    companion object {

        val ticketParams: Map<String, Any> = mapOf(Pair("TicketID", "29370"))
    }

    /**
     * The key list holds one empty string, matching a parameter model that declares no fields.
     */
    @XBridgeMethodKeys(params = [""])
    override val name: String = "hideLoading"

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    @XBridgeParamModel
    interface HideLoadingParams: XBaseParamModel

    @XBridgeResultModel
    interface HideLoadingResult: XBaseResultModel
}
