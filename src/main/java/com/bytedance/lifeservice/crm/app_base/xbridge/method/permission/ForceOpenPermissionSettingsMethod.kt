/*
 * Declares the private bridge method forceOpenPermissionSettings with one required permission name
 * and one required status result. The parameter options and status options are the same lists used
 * by the other permission methods. handle is left to subclasses, and the annotated nested
 * interfaces define the shapes of the models it receives and fills.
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

abstract class ForceOpenPermissionSettingsMethod :
    XBridgeHost<ForceOpenPermissionSettingsMethod.ForceOpenPermissionParams, ForceOpenPermissionSettingsMethod.ForceOpenPermissionResult>() {

    companion object ForceOpenPermissionSettingsCompanion {
        private val TICKET_IDS: Map<String, Any> = mapOf("TicketID" to "20043")
    }

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    /**
     * The parameter and result key names listed here are the same strings as the keyPath values
     * further down. They must be edited together.
     */
    @field:XBridgeMethodKeys(params = ["permission"], results = ["status"])
    override val name: String = "forceOpenPermissionSettings"


    @XBridgeParamModel
    interface ForceOpenPermissionParams : XBaseParamModel {
        /**
         * A required enum field, limited to the nine permission names declared just below.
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

        companion object ForceOpenPermissionParamsCompanion
    }


    @XBridgeResultModel
    interface ForceOpenPermissionResult : XBaseResultModel {
        /**
         * The getter and setter annotations repeat the same four options. A status written through
         * the setter is therefore held to the same values the bridge reads through the getter.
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

        companion object ForceOpenPermissionResultCompanion
    }
}
