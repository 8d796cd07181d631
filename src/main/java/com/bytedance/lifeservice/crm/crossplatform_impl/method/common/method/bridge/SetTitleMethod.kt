/*
 * Declares the setTitle bridge contract for a concrete subclass: private access, one optional
 * title string and an empty result.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

abstract class SetTitleMethod : com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<SetTitleMethod.SetTitleParams, SetTitleMethod.SetTitleResult>() {

    /**
     * The single key must match the keyPath of the title getter.
     */
    @field:com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys(
        params = ["title"]
    )
    override val name: String = "setTitle"

    override val access: IDLXBridgeMethod.Access
        get() = IDLXBridgeMethod.Access.PRIVATE

    @com.bytedance.ies.xbridge.annotation.XBridgeParamModel
    interface SetTitleParams : XBaseParamModel {
        /**
         * Not required, so title is null when the caller omits it; a handler decides what a null
         * or empty title does.
         */
        @get:XBridgeParamField(isGetter = true, keyPath = "title", required = false)
        val title: String?
    }

    @com.bytedance.ies.xbridge.annotation.XBridgeResultModel
    interface SetTitleResult : XBaseResultModel {
    }

    companion object {
        private val ticketMap = mapOf(
                "TicketID" to "20068",
        )
    }

}
