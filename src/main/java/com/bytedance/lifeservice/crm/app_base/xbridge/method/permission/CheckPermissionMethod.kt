/*
 * Declares the private bridge method checkPermission. It takes a required permission string from
 * nine fixed names and returns a required status string from four. Subclasses supply handle, and
 * the nested annotated interfaces describe the parameter and result models that the bridge reads
 * and fills.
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

abstract class CheckPermissionMethod : XBridgeHost<CheckPermissionMethod.PermissionParams, CheckPermissionMethod.PermissionResult>() {

    companion object CheckPermissionCompanion {
        private val TICKET_IDS: Map<String, Any> = mapOf("TicketID" to "24445")
    }

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    /**
     * These keys match the keyPath values below: permission on the parameter side and status on
     * the result side. Renaming one without the other breaks that pairing.
     */
    @field:XBridgeMethodKeys(params = ["permission"], results = ["status"])
    override val name: String = "checkPermission"


    @XBridgeParamModel
    interface PermissionParams : XBaseParamModel {
        /**
         * Marked required and enum-restricted, so the value is limited to the option names in the
         * next annotation.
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

        companion object PermissionParamsCompanion
    }


    @XBridgeResultModel
    interface PermissionResult : XBaseResultModel {
        /**
         * status carries both getter and setter annotations because a handler writes it into a
         * model created for it, as RequestPermissionMethodImpl does, and the bridge reads it back.
         * isGetter=false marks the write side.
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
        companion object PermissionResultCompanion
    }
}
