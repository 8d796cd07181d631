/*
 * Declares the bridge contract for "showModal": the caller sends a dialog title, content, button
 * texts and display flags, and the result reports which action closed the dialog. The class is
 * abstract, so a subclass shows the dialog and then sets the action. Every parameter is optional,
 * and two of the flags fall back to true when they are omitted, so a call with no arguments is
 * still valid.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.DefaultType
import com.bytedance.ies.xbridge.annotation.XBridgeDefaultValue
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.XBridgeStringEnum
import com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys
import com.bytedance.ies.xbridge.annotation.XBridgeParamModel
import com.bytedance.ies.xbridge.annotation.XBridgeResultModel
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

/**
 * Ticket: 24461
 */
abstract class ShowModalMethod :
    com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<ShowModalMethod.Params, ShowModalMethod.Result2>() {

    @XBridgeParamModel
    interface Params : XBaseParamModel {
        /**
         * Title, content, cancelText and confirmText are optional and have no default, so a
         * handler should expect them to be absent.
         */
        @get:XBridgeParamField(
            keyPath = "title", isGetter = true, required = false
        )
        val title: String

        @get:XBridgeParamField(
            keyPath = "content", isGetter = true, required = false
        )
        val content: String

        /**
         * When the caller omits showCancel, the default annotation yields true. For example, a
         * call with only a title in it reads showCancel as true.
         */
        @get:XBridgeParamField(
            keyPath = "showCancel",
            isGetter = true,
            required = false,
            defaultValue = XBridgeDefaultValue(
                boolValue = true,
                type = DefaultType.BOOL
            )
        )
        val showCancel: Boolean?

        @get:XBridgeParamField(
            keyPath = "cancelText", isGetter = true, required = false
        )
        val cancelText: String

        @get:XBridgeParamField(
            keyPath = "confirmText", isGetter = true, required = false
        )
        val confirmText: String

        /**
         * Defaults to true in the same way as showCancel, so a call that does not mention it reads
         * true.
         */
        @get:XBridgeParamField(
            keyPath = "tapMaskToDismiss",
            isGetter = true, required = false,
            defaultValue = XBridgeDefaultValue(
                boolValue = true,
                type = DefaultType.BOOL
            )
        )
        val tapMaskToDismiss: Boolean?

        @get:XBridgeParamField(
            keyPath = "showInTopLevel",
            isGetter = true,
            required = false
        )
        val showInTopLevel: Boolean?

    }

    /**
     * The companion object has no members. It gives the interface a companion that code outside
     * this file can extend.
     */
    @XBridgeResultModel
    interface Result2 : XBaseResultModel {

        /**
         * Getter and setter share the same three-option enum and the "action" key, so the handler
         * can only report "cancel", "confirm" or "mask".
         */
        @get:XBridgeStringEnum(
            option = [
                "cancel",
                "confirm",
                "mask",
            ]
        )
        /**
         * Required, so a handler must set an action before it replies.
         */
        @get:XBridgeParamField(
            keyPath = "action",
            isGetter = true,
            required = true,
            isEnum = true
        )
        @set:XBridgeStringEnum(
            option = [
                "cancel",
                "confirm",
                "mask",
            ]
        )
        @set:XBridgeParamField(
            keyPath = "action",
            isGetter = false,
            required = true,
            isEnum = true
        )
        var action: String

        companion object
    }

    /**
     * The params list holds all seven Params keyPaths and the results list holds the single
     * "action" key.
     */
    @XBridgeMethodKeys(
        params = [
            "title",
            "content",
            "showCancel",
            "cancelText",
            "confirmText",
            "tapMaskToDismiss",
            "showInTopLevel"
        ],
        results = [
            "action"
        ]
    )
    private val methodName: String = "showModal"

    override val name: String get() = methodName

    override val access: IDLXBridgeMethod.Access get() =
        IDLXBridgeMethod.Access.PRIVATE

    companion object {
        private val ticketMap = mapOf(
            "TicketID" to "24461"
        )

    }

}
