/*
 * Declares the contract of the "close" bridge method: both parameters are optional, so a caller
 * may send no keys at all, and the result has no fields. Access is PUBLIC here, while sibling
 * classes such as FetchMethod declare PRIVATE.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

/**

 * @ ClassName CloseMethod
 * @Description 销毁 ReactRoot，跟 RN 的容器页面销毁相关
 */
abstract class CloseMethod : com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<CloseMethod.CloseParams, CloseMethod.CloseResult>() {

    override val access: IDLXBridgeMethod.Access
        get() = IDLXBridgeMethod.Access.PUBLIC

    override val name: String
        get() = methodName

    /**
     * The key disable_animation is snake_case while the Kotlin property is disableAnimation; only
     * the keyPath on the getter links the two.
     */
    @field:com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys(params = ["reactId", "disable_animation"])
    private val methodName: String = "close"

    companion object {
        private val ticketInfo = mapOf("TicketID" to "20072")
    }

    @com.bytedance.ies.xbridge.annotation.XBridgeParamModel
    interface CloseParams : XBaseParamModel {
        /**
         * When reactId is absent the getter yields null, and the subclass decides which container
         * that refers to.
         */
        @get:XBridgeParamField(
            keyPath = "reactId", required = false, isGetter = true
        )
        val reactId: String?

        @get:XBridgeParamField(
            keyPath = "disable_animation", required = false, isGetter = true
        )
        val disableAnimation: Boolean?
    }

    @com.bytedance.ies.xbridge.annotation.XBridgeResultModel
    interface CloseResult : XBaseResultModel {}

}
