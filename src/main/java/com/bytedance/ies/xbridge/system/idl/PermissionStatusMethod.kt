/*
 * Declares the same bridge contract as PermissionMethod: one required enum string is read at key
 * permission and one required enum string is written at key status. The name, access level and
 * handling come from a concrete subclass of XBridgeHost. Only the private metadata map in the
 * companion differs from PermissionMethod, so a change to keys or options in one file usually
 * needs the same change in the other.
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

abstract class PermissionStatusMethod: XBridgeHost<PermissionStatusMethod.PermissionParams, PermissionStatusMethod.PermissionResult>() {

    /**
     * Keys listed here mirror the keyPath values of the nested models; edit them together.
     */
    @get:XBridgeMethodKeys(params = ["permission"], results = ["status"])
    abstract override val name: String

    abstract override val access : IDLXBridgeMethod.Access

    companion object {
        // IDL metadata of this bridge method
        private val metaInfo: Map<String, Any> = mapOf(
            "IDLVersion" to "1003",
            "UID" to "618ddbbb72dcb2004982a133",
            "TicketID" to "15518"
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
         * Nine accepted permission names, identical to those in PermissionMethod.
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
         * The setter carries its own copy of the keyPath and the four status options, with
         * isGetter set to false to mark the write side.
         */
        @set:XBridgeStringEnum(option = ["denied", "permitted", "restricted", "undetermined"])
        var status: String

        companion object
    }
}
