/*
 * Declares the contract of the "share" bridge method. The request model carries the share type,
 * texts, links and channel list. The result model carries an int result code, an optional message
 * and optional extra data. Access is private, and handle is left to a subclass.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.share

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeIntEnum
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.XBridgeParamModel
import com.bytedance.ies.xbridge.annotation.XBridgeResultModel
import com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

abstract class ShareMethodBase: XBridgeHost<ShareMethodBase.ShareParams, ShareMethodBase.ShareResult>() {

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    @XBridgeResultModel
    interface ShareResult : XBaseResultModel {

        /**
         * The allowed codes are -3, -2, -1 and 0. In SharePanelCallback, 0 comes from an item of
         * type FEISHU, -1 from any other or null item type, and -2 from the isDismiss override.
         */
        @get:XBridgeParamField(isEnum = true, isGetter = true, keyPath = "resultType", required = true)
        @set:XBridgeParamField(isEnum = true, isGetter = false, keyPath = "resultType", required = true)
        @get:XBridgeIntEnum(option = [-3, -2, -1, 0])
        @set:XBridgeIntEnum(option = [-3, -2, -1, 0])
        var resultType: Number

        /**
         * This field is optional. The shown callbacks leave errorMsg and extra unset and pass
         * their message as the second onSuccess argument instead.
         */
        @get:XBridgeParamField(isGetter = true, keyPath = "errorMsg", required = false)
        @set:XBridgeParamField(isGetter = false, keyPath = "errorMsg", required = false)
        var errorMsg: String?

        @get:XBridgeParamField(isGetter = true, keyPath = "extra", required = false)
        @set:XBridgeParamField(isGetter = false, keyPath = "extra", required = false)
        var extra: Any?

        companion object
    }

    @XBridgeParamModel
    interface ShareParams: XBaseParamModel {

        /**
         * Channel names are separated by "|". For example, "feishu|x" yields only the feishu item,
         * because unknown names are skipped. When this key is absent, ShareMethod.platforms is
         * used.
         */
        @get:XBridgeParamField(isGetter = true, keyPath = "platform", required = false)
        val platform: String?

        @get:XBridgeParamField(isEnum = true, isGetter = true, keyPath = "shareType", required = true)
        @get:XBridgeIntEnum(option = [0, 1, 2])
        val shareType: Number

        /**
         * imageUrl, url, title and desc are copied as-is into ShareContent; only title is
         * required.
         */
        @get:XBridgeParamField(isGetter = true, keyPath = "imageUrl", required = false)
        val imageUrl: String?

        @get:XBridgeParamField(isGetter = true, keyPath = "url", required = false)
        val url: String?

        @get:XBridgeParamField(isGetter = true, keyPath = "title", required = true)
        val title: String

        @get:XBridgeParamField(isGetter = true, keyPath = "desc", required = false)
        val desc: String?

        companion object
    }

    @com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys(
        params = ["platform", "shareType", "imageUrl", "url", "title", "desc"],
        results = ["resultType", "errorMsg", "extra"]
    )
    override val name: String = "share"

    companion object {
        private val ticketMap: Map<String, Any> = mapOf("TicketID" to "26420")
    }
}
