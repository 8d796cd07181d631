/*
 * Declares the getScreenshot bridge contract: a call supplies a required ssKey string, and the
 * reply may carry one optional screenshot string.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.XBridgeParamModel
import com.bytedance.ies.xbridge.annotation.XBridgeResultModel
import com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

abstract class GetScreenshotMethod : XBridgeHost<GetScreenshotMethod.GetScreenshotParams, GetScreenshotMethod.GetScreenshotResult>() {


    /**
     * Each array has one entry, and each matches a keyPath in the models below: ssKey for params
     * and screenshot for results.
     */
    @XBridgeMethodKeys(
        params = ["ssKey"],
        results = ["screenshot"]
    )
    override val name: String = "getScreenshot"


    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE
        
    /**
     * 服务端提测工单id: 24886
     */
    companion object {
        private val ticketInfo: Map<String, Any> = mapOf("TicketID" to "24886")
    }

    /**
     * ssKey is required and declared non-null, so the subclass gets a String without a null check.
     */
    @XBridgeParamModel
    interface GetScreenshotParams : XBaseParamModel {

        // 截屏唯一标识
        @get:XBridgeParamField(keyPath = "ssKey", isGetter = true, required = true)
        val ssKey: String

    }

    @XBridgeResultModel
    interface GetScreenshotResult : XBaseResultModel {
        /**
         * Unlike param fields, this is a var annotated for both setter and getter, because the
         * subclass writes it into the result. It is optional and nullable, so a reply may leave it
         * unset.
         */
        @set:XBridgeParamField(keyPath = "screenshot", isGetter = false, required = false)
        @get:XBridgeParamField(keyPath = "screenshot", isGetter = true, required = false)
        var screenshot: String?
    }

}
