package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.a_2
import com.bytedance.ies.xbridge.annotation.b_2
import com.bytedance.ies.xbridge.annotation.c
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

/**
 * Ticket: 35329
 */
abstract class ShowTabbarMethod2 :
    com.bytedance.ies.xbridge.bridgeInterfaces.a_2<ShowTabbarMethod2.Params, ShowTabbarMethod2.Result2>() {

    @b_2
    interface Params : XBaseParamModel {
        @get:XBridgeParamField(
            keyPath = "shouldShowTabbar",
            isGetter = true,
            required = true
        )
        /**
         * Required and non-null, so each call must state whether the tab bar shows.
         */
        val shouldShowTabbar: Boolean
    }

    @c
    interface Result2 : XBaseResultModel

    /**
     * One input key and no result keys.
     */
    @field:a_2(a = ["shouldShowTabbar"])
    private val methodName: String = "showTabbar"

    override fun getName(): String = methodName

    override fun getAccess(): IDLXBridgeMethod.Access =
        IDLXBridgeMethod.Access.PRIVATE

    companion object {
        private val ticketMap = mapOf(
            "TicketID" to "35329"
        )

    }

}
