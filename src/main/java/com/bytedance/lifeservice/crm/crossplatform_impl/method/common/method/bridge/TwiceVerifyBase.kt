/*
 * Declares the twiceVerify bridge's models; a subclass implements the verification and fills in
 * the result.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.XBridgeParamModel
import com.bytedance.ies.xbridge.annotation.XBridgeResultModel
import com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

/**
 * Declaration for "twiceVerify": the server's verification decision (a JSON string) in; the way
 * and ticket of the passed verification and its params out.
 */
abstract class TwiceVerifyBase : XBridgeHost<TwiceVerifyBase.TwiceVerifyParams, TwiceVerifyBase.TwiceVerifyResult>() {

    override val name: String = "twiceVerify"

    /**
     * Marked with the PRIVATE access level of IDLXBridgeMethod.
     */
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    @XBridgeParamModel
    interface TwiceVerifyParams : XBaseParamModel {
        /**
         * Read through a getter from the key verifyDecision and marked required, so it is typed as
         * a non-null String.
         */
        @XBridgeParamField(keyPath = "verifyDecision", isGetter = true, required = true)
        fun getVerifyDecision(): String
    }

    @XBridgeResultModel
    interface TwiceVerifyResult : XBaseResultModel {
        /**
         * All results are nullable; bizParams maps strings to strings, while verifyExtraParams
         * allows values of any type.
         */
        var verifyWay: String?
        var verifyTicket: String?
        var bizParams: Map<String, String>?
        var verifyExtraParams: Map<String, Any>?
    }
}
