/*
 * Declares the bridge contract for "subscribeToLocation": the caller sends an action code, a scene
 * string, a prompt text and optional tuning values, and the result echoes the action and scene
 * along with a success flag. The class is abstract, so a subclass carries out the subscription. It
 * is the only method among these files that declares SECURE access rather than PRIVATE. Three of
 * the inputs have defaults, so a minimal call needs only action, authTip and scene.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.DefaultType
import com.bytedance.ies.xbridge.annotation.XBridgeDefaultValue
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys
import com.bytedance.ies.xbridge.annotation.XBridgeParamModel
import com.bytedance.ies.xbridge.annotation.XBridgeResultModel
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

/**
 * Ticket: 37884
 */
abstract class SubscribeToLocationMethod2 :
    com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<SubscribeToLocationMethod2.Params, SubscribeToLocationMethod2.Result2>() {

    @XBridgeParamModel
    interface Params : XBaseParamModel {
        /**
         * Required, but the type is Number? with no enum annotation, so this model applies no
         * range check to the action code.
         */
        @get:XBridgeParamField(
            keyPath = "action",
            isGetter = true,
            required = true
        )
        val action: Number?

        @get:XBridgeParamField(
            keyPath = "authTip",
            isGetter = true,
            required = true
        )
        val authTip: String

        /**
         * When the caller omits distanceFilter it reads as 5, and when the caller omits interval
         * it reads as 800. A call that sends only action, authTip and scene therefore receives 5,
         * 800 and true for showAuthAlert.
         */
        @get:XBridgeParamField(
            keyPath = "distanceFilter",
            isGetter = true,
            required = false,
            defaultValue = XBridgeDefaultValue(
                intValue = 5,
                type = DefaultType.INT
            )
        )
        val distanceFilter: Number?

        @get:XBridgeParamField(
            keyPath = "interval",
            isGetter = true,
            required = false,
            defaultValue = XBridgeDefaultValue(
                intValue = 800,
                type = DefaultType.INT
            )
        )
        val interval: Number?

        @get:XBridgeParamField(
            keyPath = "scene",
            isGetter = true,
            required = true
        )
        val scene: String

        /**
         * Defaults to true and is non-nullable, so an absent value still reads as a boolean.
         */
        @get:XBridgeParamField(
            keyPath = "showAuthAlert",
            isGetter = true,
            required = false,
            defaultValue = XBridgeDefaultValue(
                boolValue = true,
                type = DefaultType.BOOL
            )
        )
        val showAuthAlert: Boolean
    }

    /**
     * All three result fields are required, so a handler must set action, scene and success before
     * it replies. action and scene reuse the input key names, which lets the caller match a reply
     * to its request.
     */
    @XBridgeResultModel
    interface Result2 : XBaseResultModel {
        @get:XBridgeParamField(
            keyPath = "action",
            isGetter = true,
            required = true
        )
        @set:XBridgeParamField(
            keyPath = "action",
            isGetter = false,
            required = true
        )
        var action: Number?

        @get:XBridgeParamField(
            keyPath = "scene",
            isGetter = true,
            required = true
        )
        @set:XBridgeParamField(
            keyPath = "scene",
            isGetter = false,
            required = true
        )
        var scene: String

        @get:XBridgeParamField(
            keyPath = "success",
            isGetter = true,
            required = true
        )
        @set:XBridgeParamField(
            keyPath = "success",
            isGetter = false,
            required = true
        )
        /**
         * The field is required but typed Boolean?, so the property can still be null until the
         * handler sets it.
         */
        var success: Boolean?
    }

    /**
     * The params list holds all six Params keyPaths and the results list holds all three Result2
     * keyPaths. The names "action" and "scene" appear in both lists.
     */
    @XBridgeMethodKeys(
        params = [
            "showAuthAlert",
            "distanceFilter",
            "scene",
            "action",
            "interval",
            "authTip",
        ],
        results = [
            "scene",
            "action",
            "success",
        ]
    )
    private val methodName: String = "subscribeToLocation"

    override val name: String get() = methodName

    /**
     * SECURE differs from the PRIVATE access that every other method in these files declares.
     */
    override val access: IDLXBridgeMethod.Access get() =
        IDLXBridgeMethod.Access.SECURE

    companion object {
        private val ticketMap = mapOf(
            "TicketID" to "37884"
        )

    }

}
