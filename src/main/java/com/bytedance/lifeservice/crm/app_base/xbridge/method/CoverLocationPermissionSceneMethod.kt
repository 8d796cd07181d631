/*
 * Declares the "coverLocationPermissionScene" bridge call, which takes no arguments and returns
 * one value, isPermissionGranted. A concrete subclass does the work and writes that value through
 * the ResultModel property. The getter and setter both map to the key named under results in the
 * method keys.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys
import com.bytedance.ies.xbridge.annotation.XBridgeParamModel
import com.bytedance.ies.xbridge.annotation.XBridgeResultModel
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

abstract class CoverLocationPermissionSceneMethod :
    com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<CoverLocationPermissionSceneMethod.ParamModel, CoverLocationPermissionSceneMethod.ResultModel>() {

    companion object {
        private val ticketIds: Map<String, Any> = mapOf(
            "TicketID" to "32759"
        )
    }

    /**
     * The results list must name the same key as the keyPath on both accessors of
     * isPermissionGranted.
     */
    @XBridgeMethodKeys(params = [""], results = ["isPermissionGranted"])
    override val name: String = "coverLocationPermissionScene"

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    @XBridgeParamModel
    interface ParamModel : XBaseParamModel {
    }

    @XBridgeResultModel
    interface ResultModel : XBaseResultModel {

        /**
         * getter: "isPermissionGranted"
         * setter: "isPermissionGranted"
         */
        @get:XBridgeParamField(
            isGetter = true,
            keyPath = "isPermissionGranted",
            required = true
        )
        /**
         * This is the write side of the key, marked by isGetter = false. The key is required, but
         * the Kotlin type is nullable, so a handler that leaves it null still compiles. The
         * handler should set it before completing.
         */
        @set:XBridgeParamField(
            isGetter = false,
            keyPath = "isPermissionGranted",
            required = true
        )
        var isPermissionGranted: Boolean?
    }
}
