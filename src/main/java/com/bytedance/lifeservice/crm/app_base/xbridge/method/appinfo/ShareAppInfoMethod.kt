/*
 * Declares the shared contract of the getShareAppInfo bridge method. Subclasses implement handle
 * and receive a params model with a required key and an optional targetAppid. They answer with a
 * result model whose only field is value. The annotations let the bridge framework map these JSON
 * keys onto getters and setters, and the method is exposed at private access level.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.appinfo

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

abstract class ShareAppInfoMethod :
        XBridgeHost<ShareAppInfoMethod.ShareAppInfoParams, ShareAppInfoMethod.ShareAppInfoResult>() {
    @com.bytedance.ies.xbridge.annotation.XBridgeParamModel
    interface ShareAppInfoParams : XBaseParamModel {
        @get:XBridgeParamField(isGetter = true, keyPath = "key", required = true)
        val key: String
        @get:XBridgeParamField(
                isGetter = true, keyPath = "targetAppid", required = false
        )
        /**
         * Nullable because the field is not required, so subclasses must cope with it being
         * absent.
         */
        val targetAppid: String?
    }

    /**
     * These names match the keyPath values declared on the params and result fields.
     */
    @com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys(
            params = ["key", "targetAppid"],
            results = ["value"]
    )
    private val methodName = "getShareAppInfo"

    @com.bytedance.ies.xbridge.annotation.XBridgeResultModel
    interface ShareAppInfoResult : XBaseResultModel {
        @get:XBridgeParamField(isGetter = true, keyPath = "value", required = false)
        @set:XBridgeParamField(isGetter = false, keyPath = "value", required = false)
        var value: String?
    }

    override val name: String
        get() = methodName

    override val access: IDLXBridgeMethod.Access
        get() = IDLXBridgeMethod.Access.PRIVATE

    companion object {
        private val defaultParams = mapOf("TicketID" to "37733")
    }
}
