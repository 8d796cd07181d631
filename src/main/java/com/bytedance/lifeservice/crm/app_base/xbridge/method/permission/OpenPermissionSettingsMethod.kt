/*
 * Declares the private bridge method openPermissionSettings, with a required permission name as
 * input and a required status as output. Both are limited to fixed string options by
 * XBridgeStringEnum. Subclasses provide handle, while the nested interfaces define the parameter
 * and result models that the bridge maps to and from the given key paths.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.permission

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.XBridgeParamModel
import com.bytedance.ies.xbridge.annotation.XBridgeResultModel
import com.bytedance.ies.xbridge.annotation.XBridgeStringEnum
import com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

abstract class OpenPermissionSettingsMethod :
    XBridgeHost<OpenPermissionSettingsMethod.OpenPermissionSettingsParams, OpenPermissionSettingsMethod.OpenPermissionSettingsResult>() {
    companion object OpenPermissionSettingsCompanion {
        private val TICKET_IDS: Map<String, Any> = mapOf("TicketID" to "24447")
    }

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    /**
     * Lists permission as the only parameter key and status as the only result key. Each matches a
     * keyPath declared in the nested interfaces.
     */
    @field:XBridgeMethodKeys(params = ["permission"], results = ["status"])
    override val name: String = "openPermissionSettings"


    @XBridgeParamModel
    interface OpenPermissionSettingsParams : XBaseParamModel {

        /**
         * Required, and accepted only as one of the nine option strings in the following
         * annotation.
         */
        @get:XBridgeParamField(
            isEnum = true,
            isGetter = true,
            keyPath = "permission",
            required = true
        )
        @get:XBridgeStringEnum(option = [
            "calendar",
            "camera",
            "location",
            "microphone",
            "notification",
            "photo_album",
            "read_calendar",
            "vibrate",
            "write_calendar"
        ])
        val permission: String

        companion object OpenPermissionSettingsParamsCompanion
    }

    @XBridgeResultModel
    interface OpenPermissionSettingsResult : XBaseResultModel {
        /**
         * The read and write sides of status each declare the same four options. A value set here
         * must also be one of them for the bridge to read it back.
         */
        @get:XBridgeParamField(
            isEnum = true,
            isGetter = true,
            keyPath = "status",
            required = true
        )
        @get:XBridgeStringEnum(option = [
            "denied",
            "permitted",
            "restricted",
            "undetermined"
        ])
        @set:XBridgeParamField(
            isEnum = true,
            isGetter = false,
            keyPath = "status",
            required = true
        )
        @set:XBridgeStringEnum(option = [
            "denied",
            "permitted",
            "restricted",
            "undetermined"
        ])
        var status: String

        companion object OpenPermissionSettingsResultCompanion
    }
}
