/*
 * Declares the bridge contract for the private method "callVoIPV2" and leaves the handling to
 * concrete subclasses. The annotations tell the xbridge library which keys to read from a call and
 * how to bind them to the typed getters of CallVoIPParams. The result model declares no fields of
 * its own, so a successful call carries only what XBaseResultModel provides.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.XBridgeParamModel
import com.bytedance.ies.xbridge.annotation.XBridgeResultModel
import com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

abstract class CallVoIPV2Method : XBridgeHost<CallVoIPV2Method.CallVoIPParams, CallVoIPV2Method.CallVoIPResult>() {
    /**
     * This key list and the keyPath values in CallVoIPParams name the same fifteen keys, so adding
     * or renaming a parameter means changing both places.
     */
    @field:XBridgeMethodKeys(
        params = [
            "businessLineId",
            "employeeId",
            "tel",
            "uid",
            "avatar",
            "userName",
            "outCallType",
            "appId",
            "extId",
            "tipInfo",
            "tipInfoStyle",
            "commonParams",
            "sign",
            "timestamp",
            "countryCode"
        ]
    )
    override val name: String = "callVoIPV2"
    override val access = IDLXBridgeMethod.Access.PRIVATE

    companion object {
        private val metaInfo: Map<String, Any> = mapOf(
            "TicketID" to "41140"
        )
    }

    @XBridgeParamModel
    interface CallVoIPParams : XBaseParamModel {
        /**
         * Each required = true field has a non-null type and each optional one is nullable, so
         * handlers can read the six required values without null checks.
         */
        @get:XBridgeParamField(isGetter = true, keyPath = "businessLineId", required = true)
        val businessLineId: String
        @get:XBridgeParamField(isGetter = true, keyPath = "employeeId", required = true)
        val employeeId: String
        @get:XBridgeParamField(isGetter = true, keyPath = "tel", required = false)
        val tel: String?
        @get:XBridgeParamField(isGetter = true, keyPath = "uid", required = false)
        val uid: String?
        @get:XBridgeParamField(isGetter = true, keyPath = "avatar", required = false)
        val avatar: String?
        @get:XBridgeParamField(isGetter = true, keyPath = "userName", required = false)
        val userName: String?
        @get:XBridgeParamField(isGetter = true, keyPath = "outCallType", required = true)
        val outCallType: Number
        @get:XBridgeParamField(isGetter = true, keyPath = "appId", required = true)
        val appId: Number
        @get:XBridgeParamField(isGetter = true, keyPath = "extId", required = false)
        val extId: String?
        @get:XBridgeParamField(isGetter = true, keyPath = "tipInfo", required = false)
        val tipInfo: String?
        @get:XBridgeParamField(isGetter = true, keyPath = "tipInfoStyle", required = false)
        val tipInfoStyle: String?
        @get:XBridgeParamField(isGetter = true, keyPath = "commonParams", required = false)
        val commonParams: String?
        @get:XBridgeParamField(isGetter = true, keyPath = "sign", required = true)
        val sign: String
        @get:XBridgeParamField(isGetter = true, keyPath = "timestamp", required = true)
        val timestamp: Number
        @get:XBridgeParamField(isGetter = true, keyPath = "countryCode", required = false)
        val countryCode: String?
    }

    /**
     * Declares no result fields, so a handler reports success with an empty model.
     */
    @XBridgeResultModel
    interface CallVoIPResult : XBaseResultModel
}
