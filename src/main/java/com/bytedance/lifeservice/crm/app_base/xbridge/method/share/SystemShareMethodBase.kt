/*
 * Declares the contract of the "systemShare" bridge method. The request has a required file URL
 * plus an optional extension, loading flag and file type, and the result model adds no fields of
 * its own. Access is private, and handle is left to a subclass.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.share

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.XBridgeParamModel
import com.bytedance.ies.xbridge.annotation.XBridgeResultModel
import com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

abstract class SystemShareMethodBase : XBridgeHost<SystemShareMethodBase.SystemShareParams, SystemShareMethodBase.SystemShareResult>() {
    /**
     * Only params are listed, because SystemShareResult declares no keys.
     */
    @com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys(
        params = [
            "fileUrl", "extension", "showloading", "fileType"
        ]
    )
    override val name: String = "systemShare"

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    @XBridgeParamModel
    interface SystemShareParams : XBaseParamModel {
        /**
         * fileUrl is the one required key; extension, showloading and fileType read as null when
         * the request omits them.
         */
        @get:XBridgeParamField(isGetter = true, keyPath = "fileUrl", required = true)
        val fileUrl: String
        @get:XBridgeParamField(isGetter = true, keyPath = "extension", required = false)
        val extension: String?
        @get:XBridgeParamField(isGetter = true, keyPath = "showloading", required = false)
        val showloading: Boolean?
        @get:XBridgeParamField(isGetter = true, keyPath = "fileType", required = false)
        val fileType: String?
    }

    /**
     * This model declares no fields, so a success reply carries nothing specific to this method.
     */
    @XBridgeResultModel
    interface SystemShareResult : XBaseResultModel

    companion object {
        private val ticketMap: Map<String, Any> = mapOf("TicketID" to "36542")
    }
}
