/*
 * Declares the private getTabsInfo bridge method as an abstract XBridgeHost for a subclass to
 * implement. It takes no typed inputs and returns an optional tabs response map plus the current
 * and last tab names. Each result field is a getter and setter pair on one keyPath, told apart by
 * isGetter, and every field is optional, so a result may leave any of them unset.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

abstract class GetTabsInfoMethod : com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<GetTabsInfoMethod.Params, GetTabsInfoMethod.Result2>() {

    @com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys(params = [""], results = ["tabsResponse", "currentTab", "lastTab"])
    override val name: String = "getTabsInfo"
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    /**
     * The parameter model declares no fields, so handlers read nothing typed from the request.
     */
    @com.bytedance.ies.xbridge.annotation.XBridgeParamModel
    interface Params : XBaseParamModel

    @com.bytedance.ies.xbridge.annotation.XBridgeResultModel
    interface Result2 : XBaseResultModel {
        @XBridgeParamField(keyPath = "tabsResponse", isGetter = true, required = false)
        fun getTabsResponse(): Map<String, Any>?

        @XBridgeParamField(keyPath = "tabsResponse", isGetter = false, required = false)
        fun setTabsResponse(ags: Map<String, Any>?)

        @XBridgeParamField(keyPath = "currentTab", isGetter = true, required = false)
        fun getCurrentTab(): String?

        @XBridgeParamField(keyPath = "currentTab", isGetter = false, required = false)
        fun setCurrentTab(ags: String?)

        @XBridgeParamField(keyPath = "lastTab", isGetter = true, required = false)
        fun getLastTab(): String?

        @XBridgeParamField(keyPath = "lastTab", isGetter = false, required = false)
        fun setLastTab(ags: String?)
    }

    companion object {
        private val ticketMap: Map<String, Any> = mapOf("TicketID" to "37606")
    }
}
