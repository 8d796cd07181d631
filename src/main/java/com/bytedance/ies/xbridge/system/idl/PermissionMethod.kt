/*
 * Declares the contract of a bridge call that takes a permission name and reports its status,
 * leaving the name, access level and handling to a concrete subclass of XBridgeHost. The nested
 * param and result interfaces carry annotations that name each key, mark it required and restrict
 * it to fixed string options. The input arrives as PermissionParams.permission and the answer goes
 * back through PermissionResult.status.
 */
package com.bytedance.ies.xbridge.system.idl

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.XBridgeParamModel
import com.bytedance.ies.xbridge.annotation.XBridgeResultModel
import com.bytedance.ies.xbridge.annotation.XBridgeStringEnum
import com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

abstract class PermissionMethod: XBridgeHost<PermissionMethod.PermissionParams, PermissionMethod.PermissionResult>() {

    /**
     * The key lists here must match the keyPath values on the nested models, so rename both
     * together.
     */
    @get:XBridgeMethodKeys(params = ["permission"], results = ["status"])
    abstract override val name: String

    abstract override val access : IDLXBridgeMethod.Access

    companion object {
        // IDL metadata of this bridge method
        private val metaInfo: Map<String, Any> = mapOf(
            "IDLVersion" to "1000",
            "UID" to "6194935af002e20055e8b9e8",
            "TicketID" to "15610"
        )
    }

    @XBridgeParamModel
    interface PermissionParams : XBaseParamModel {

        @get:XBridgeParamField(
            keyPath = "permission",
            isGetter = true,
            required = true,
            isEnum = true
        )
        /**
         * Accepts exactly nine options; calendar, read_calendar and write_calendar are separate
         * values.
         */
        @get:XBridgeStringEnum(option = ["calendar", "camera", "location", "microphone", "notification", "photoAlbum", "read_calendar", "vibrate", "write_calendar"])
        val permission: String

        companion object
    }

    @XBridgeResultModel
    interface PermissionResult: XBaseResultModel {

        @get:XBridgeParamField(
            keyPath = "status",
            isGetter = true,
            required = true,
            isEnum = true
        )
        @get:XBridgeStringEnum(option = ["denied", "permitted", "restricted", "undetermined"])
        @set:XBridgeParamField(
            keyPath = "status",
            isGetter = false,
            required = true,
            isEnum = true
        )
        /**
         * The setter repeats the getter's keyPath and four options, so keep both lists identical
         * when editing.
         */
        @set:XBridgeStringEnum(option = ["denied", "permitted", "restricted", "undetermined"])
        var status: String

        companion object
    }
}
