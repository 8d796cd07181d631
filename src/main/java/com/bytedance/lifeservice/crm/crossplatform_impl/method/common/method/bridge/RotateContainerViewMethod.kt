/*
 * Declares the rotateContainerView bridge contract that a concrete subclass implements: private
 * access, a required landscape flag, an optional animation duration and an empty result.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

abstract class RotateContainerViewMethod : com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<RotateContainerViewMethod.RotateContainerViewParams, RotateContainerViewMethod.RotateContainerViewResult>() {

    /**
     * Key names here must match the keyPath of the getters in RotateContainerViewParams.
     */
    @field:com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys(
            params = ["landscape", "animateDuration"]
    )
    override val name: String = "rotateContainerView"

    override val access: IDLXBridgeMethod.Access
        get() = IDLXBridgeMethod.Access.PRIVATE

    @com.bytedance.ies.xbridge.annotation.XBridgeParamModel
    interface RotateContainerViewParams : XBaseParamModel {
        /**
         * Required, so the getter is typed as a non-null Boolean.
         */
        @get:XBridgeParamField(isGetter = true, keyPath = "landscape", required = true)
        val landscape: Boolean
        /**
         * Optional and typed Number, so it may be an integer or a decimal, or null when omitted;
         * its unit is not fixed here.
         */
        @get:XBridgeParamField(isGetter = true, keyPath = "animateDuration", required = false)
        val animateDuration: Number?
    }

    @com.bytedance.ies.xbridge.annotation.XBridgeResultModel
    interface RotateContainerViewResult : XBaseResultModel {
    }

    companion object {
        private val ticketMap = mapOf(
            "TicketID" to "34498",
        )
    }
}
