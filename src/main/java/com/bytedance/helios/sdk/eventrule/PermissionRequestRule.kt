/*
 * For event code 102604, reads a single WebView PermissionRequest argument and records its origin
 * and requested resources on the event's extra parameters, and never asks for the call to be
 * denied.
 */
package com.bytedance.helios.sdk.eventrule

import android.os.Build
import android.webkit.PermissionRequest
import com.bytedance.helios.api.rule.AdLinkParams
import com.bytedance.helios.api.consumer.HeliosEvent

object PermissionRequestRule : AdLinkParams {

    private val eventCodes = listOf(102604)

    override fun getEventCodes() = eventCodes

    override fun handleEvent(privacyEvent: HeliosEvent) {

        val parameters = privacyEvent.getInvocation().parameters

        // PermissionRequest exists only from API 21, hence the level check; any other argument
        // shape, such as two arguments or a null one, adds nothing.
        if (Build.VERSION.SDK_INT >= 21 && parameters != null && parameters.size == 1 && parameters[0] is PermissionRequest) {


            val extraParams = privacyEvent.getExtraParameters()

            val permissionRequest: PermissionRequest = (parameters[0] as PermissionRequest)
            // The origin is turned into a string, but the resources value is stored as the array
            // itself rather than as a string.
            extraParams.add(
                hashMapOf(
                    "extra_parameter_origin" to permissionRequest.origin.toString(),
                    "extra_parameter_resources" to permissionRequest.resources
                )
            )
        }

    }

    override fun shouldDeny(privacyEvent: HeliosEvent, denyParams: Map<String, Any>): Boolean {
        return false
    }

}
