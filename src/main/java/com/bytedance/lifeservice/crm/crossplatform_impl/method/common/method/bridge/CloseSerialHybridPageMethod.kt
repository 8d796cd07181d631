/*
 * Declares the "closeSerialHybridPage" bridge method contract, which takes a required starting id
 * and an optional ending id and returns an empty result. The class only fixes the name, PRIVATE
 * access and the key layout; a subclass does the closing.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

/**

 * @ ClassName CloseSerialHybridPageMethod
 * @Description 连续关闭容器
 */
abstract class CloseSerialHybridPageMethod : com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<CloseSerialHybridPageMethod.CloseSerialHybridPageParams, CloseSerialHybridPageMethod.CloseSerialHybridPageResult>() {

    override val access: IDLXBridgeMethod.Access
        get() = IDLXBridgeMethod.Access.PRIVATE

    override val name: String
        get() = methodName

    /**
     * Lists both keys in the same spelling as the getters' keyPath values.
     */
    @field:com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys(params = ["reactIdFrom", "reactIdEnd"])
    private val methodName: String = "closeSerialHybridPage"

    companion object {
        private val ticketInfo = mapOf("TicketID" to "20081")
    }

    @com.bytedance.ies.xbridge.annotation.XBridgeParamModel
    interface CloseSerialHybridPageParams : XBaseParamModel {

        /**
         * reactIdFrom is required and non-null, while reactIdEnd may be null; how a missing end
         * bounds the range is left to the subclass.
         */
        @get:XBridgeParamField(
            keyPath = "reactIdFrom", required = true, isGetter = true
        )
        val reactIdFrom: String

        @get:XBridgeParamField(
            keyPath = "reactIdEnd", required = false, isGetter = true
        )
        val reactIdEnd: String?
    }

    @com.bytedance.ies.xbridge.annotation.XBridgeResultModel
    interface CloseSerialHybridPageResult : XBaseResultModel {}
}
