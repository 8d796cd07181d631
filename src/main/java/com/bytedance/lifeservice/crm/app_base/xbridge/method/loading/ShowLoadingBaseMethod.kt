/*
 * Declares the private-access bridge method named showLoading and the shape of its input. A
 * subclass implements handle and reads the four optional fields below, while the result model
 * carries no fields.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.loading

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.XBridgeParamModel
import com.bytedance.ies.xbridge.annotation.XBridgeResultModel
import com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

/**
 * Typed on the two nested models, so handle receives a ShowLoadingParams and completes with a
 * ShowLoadingResult.
 */
abstract class ShowLoadingBaseMethod: XBridgeHost<ShowLoadingBaseMethod.ShowLoadingParams, ShowLoadingBaseMethod.ShowLoadingResult>() {

    companion object {

        val ticketParams: Map<String, Any> = mapOf(Pair("TicketID", "29369"))
    }

    /**
     * These keys name the same four keyPath values that the parameter getters declare, so a key
     * added here needs a matching getter below.
     */
    @XBridgeMethodKeys(params = ["text", "loadingDuration", "disableGesture", "heightForBackButton"])
    override val name: String = "showLoading"

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    /**
     * Every field is marked not required and is nullable, so a caller may omit any of them and
     * handle must cope with null.
     */
    @XBridgeParamModel
    interface ShowLoadingParams: XBaseParamModel {

        /**
         * keyPath: text
         * isGetter: true
         */
        @get:XBridgeParamField(keyPath = "text", isGetter = true, required = false)
        val text: String?

        /**
         * keyPath: loadingDuration
         * isGetter: true
         */
        @get:XBridgeParamField(keyPath = "loadingDuration", isGetter = true, required = false)
        val loadingDuration: Number?

        /**
         * keyPath: disableGesture
         * isGetter: true
         */
        @get:XBridgeParamField(keyPath = "disableGesture", isGetter = true, required = false)
        val disableGesture: Boolean?

        /**
         * keyPath: heightForBackButton
         * isGetter: true
         */
        @get:XBridgeParamField(keyPath = "heightForBackButton", isGetter = true, required = false)
        val heightForBackButton: Number?
    }

    /**
     * Success carries only the base result model, with no extra fields.
     */
    @XBridgeResultModel
    interface ShowLoadingResult: XBaseResultModel
}
