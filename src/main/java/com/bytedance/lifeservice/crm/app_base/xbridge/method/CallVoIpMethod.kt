/*
 * Declares what the "callVoIp" bridge call accepts and returns, and leaves the handling to a
 * concrete subclass of this abstract host. The method keys list the thirteen argument names a
 * caller may send, and ParamModel has one getter per name, matched by keyPath. Four of them are
 * required and have non-null getters: businessLineId, employeeId, outCallType and appId. The other
 * nine are optional and nullable. ResultModel adds no fields of its own.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys
import com.bytedance.ies.xbridge.annotation.XBridgeParamModel
import com.bytedance.ies.xbridge.annotation.XBridgeResultModel
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

abstract class CallVoIpMethod :
    com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<CallVoIpMethod.ParamModel, CallVoIpMethod.ResultModel>() {

    companion object {
        private val ticketIds: Map<String, Any> = mapOf(
            "TicketID" to "40181"
        )
    }

    /**
     * These names must match the keyPath values of the ParamModel getters below. To add or rename
     * an argument, change it both here and in the getter.
     */
    @XBridgeMethodKeys(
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
            "countryCode"
        ]
    )
    override val name: String = "callVoIp"

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    @XBridgeParamModel
    interface ParamModel : XBaseParamModel {

        @XBridgeParamField(
            isGetter = true,
            keyPath = "businessLineId",
            required = true
        )
        /**
         * Required, so the getter returns a non-null String. The same holds for employeeId,
         * outCallType and appId.
         */
        fun getBusinessLineId(): String

        @XBridgeParamField(
            isGetter = true,
            keyPath = "employeeId",
            required = true
        )
        fun getEmployeeId(): String

        @XBridgeParamField(
            isGetter = true,
            keyPath = "tel",
            required = false
        )
        /**
         * Optional, so the return type is nullable and a handler must allow for a missing tel. The
         * same applies to every other optional key below.
         */
        fun getTel(): String?

        @XBridgeParamField(
            isGetter = true,
            keyPath = "uid",
            required = false
        )
        fun getUid(): String?

        @XBridgeParamField(
            isGetter = true,
            keyPath = "avatar",
            required = false
        )
        fun getAvatar(): String?

        @XBridgeParamField(
            isGetter = true,
            keyPath = "userName",
            required = false
        )
        fun getUserName(): String?

        @XBridgeParamField(
            isGetter = true,
            keyPath = "outCallType",
            required = true
        )
        /**
         * Typed as Number rather than Int. A handler should convert it with toInt() or toLong()
         * instead of casting it to one subtype. appId below is typed the same way.
         */
        fun getOutCallType(): Number

        @XBridgeParamField(
            isGetter = true,
            keyPath = "appId",
            required = true
        )
        fun getAppId(): Number

        @XBridgeParamField(
            isGetter = true,
            keyPath = "extId",
            required = false
        )
        fun getExtId(): String?

        @XBridgeParamField(
            isGetter = true,
            keyPath = "tipInfo",
            required = false
        )
        fun getTipInfo(): String?

        @XBridgeParamField(
            isGetter = true,
            keyPath = "tipInfoStyle",
            required = false
        )
        fun getTipInfoStyle(): String?

        @XBridgeParamField(
            isGetter = true,
            keyPath = "commonParams",
            required = false
        )
        fun getCommonParams(): String?

        @XBridgeParamField(
            isGetter = true,
            keyPath = "countryCode",
            required = false
        )
        fun getCountryCode(): String?
    }

    @XBridgeResultModel
    interface ResultModel : XBaseResultModel {
    }
}
