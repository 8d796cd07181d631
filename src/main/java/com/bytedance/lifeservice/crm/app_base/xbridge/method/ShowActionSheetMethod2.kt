/*
 * Declares the bridge contract for "showActionSheet": a title, a list of item labels and colour
 * and text settings for the items and the cancel entry come in, and an empty result goes out. The
 * class is abstract, so a subclass renders the sheet using these Params. Every parameter is
 * required, so a caller must send all five keys.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys
import com.bytedance.ies.xbridge.annotation.XBridgeParamModel
import com.bytedance.ies.xbridge.annotation.XBridgeResultModel
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

/**
 * Ticket: 24462
 */
abstract class ShowActionSheetMethod2 :
    com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<ShowActionSheetMethod2.Params, ShowActionSheetMethod2.Result2>() {

    /**
     * The colour fields are plain strings, and this model applies no format check to them.
     */
    @XBridgeParamModel
    interface Params : XBaseParamModel {
        @get:XBridgeParamField(
            keyPath = "cancelColor",
            isGetter = true,
            required = true
        )
        val cancelColor: String

        @get:XBridgeParamField(
            keyPath = "cancelText",
            isGetter = true,
            required = true
        )
        val cancelText: String

        @get:XBridgeParamField(
            keyPath = "itemColor",
            isGetter = true,
            required = true
        )
        val itemColor: String

        /**
         * primitiveClassType tells the bridge to read each element of itemList as a String,
         * because the generic element type of List<String> is not available at runtime.
         */
        @get:XBridgeParamField(
            keyPath = "itemList",
            isGetter = true,
            required = true,
            primitiveClassType = String::class
        )
        val itemList: List<String>

        @get:XBridgeParamField(
            keyPath = "title",
            isGetter = true,
            required = true
        )
        val title: String
    }

    /**
     * The result is empty, so this contract reports no selected item back to the caller.
     */
    @XBridgeResultModel
    interface Result2 : XBaseResultModel

    /**
     * Names all five Params keyPaths in a different order from the declarations. Only the key
     * names have to match.
     */
    @XBridgeMethodKeys(
        params = [
            "itemList",
            "title",
            "itemColor",
            "cancelText",
            "cancelColor",
        ]
    )
    private val methodName: String = "showActionSheet"

    override val name: String get() = methodName

    override val access: IDLXBridgeMethod.Access get() =
        IDLXBridgeMethod.Access.PRIVATE

    companion object {
        private val ticketMap = mapOf(
            "TicketID" to "24462"
        )

    }

}
