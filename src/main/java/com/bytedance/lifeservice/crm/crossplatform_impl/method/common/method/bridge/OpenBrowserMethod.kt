/*
 * Declares the openBrowser bridge contract, which a concrete subclass implements; this class fixes
 * the method name, public access, the four accepted keys and the shapes of the parsed params and
 * the empty result.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

/**
 * 打开网页，可根据配置选择系统浏览器或应用内打开
 */
abstract class OpenBrowserMethod : com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<OpenBrowserMethod.OpenBrowserParams, OpenBrowserMethod.OpenBrowserResult>() {

    /**
     * These keys must stay in step with the keyPath values of the getters in OpenBrowserParams.
     */
    @field:com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys(
        params = ["url", "use_external_browser", "in_app", "isEncoded"]
    )
    override val name: String = "openBrowser"

    /**
     * PUBLIC here, while the other method classes alongside it declare PRIVATE.
     */
    override val access: IDLXBridgeMethod.Access
        get() = IDLXBridgeMethod.Access.PUBLIC

    /**
     * Each getter is read from the incoming params by its keyPath; url is the only required one,
     * the three flags are nullable, and isEncoded is a Number rather than a Boolean.
     */
    @com.bytedance.ies.xbridge.annotation.XBridgeParamModel
    interface OpenBrowserParams : XBaseParamModel {
        /**
         * 可选，标记url是否已编码
         */
        @get:XBridgeParamField(isGetter = true, keyPath = "isEncoded", required = false)
        val isEncoded: Number?

        /**
         * 可选，如果为true，使用外部浏览器打开
         */
        @get:XBridgeParamField(isGetter = true, keyPath = "use_external_browser", required = false)
        val useExternalBrowser: Boolean?

        /**
         * 可选，如果为true，在应用内打开
         */
        @get:XBridgeParamField(isGetter = true, keyPath = "in_app", required = false)
        val inApp: Boolean?

        /**
         * 必填，要打开的url
         */
        @get:XBridgeParamField(isGetter = true, keyPath = "url", required = true)
        val url: String
    }

    @com.bytedance.ies.xbridge.annotation.XBridgeResultModel
    interface OpenBrowserResult : XBaseResultModel {
    }

    companion object {
        private val ticketMap = mapOf(
            "TicketID" to "24304",
        )
    }
}
