/*
 * Copies the first argument of invocations under event code 100003, as a string, onto the event's
 * extra parameters under the origin key, and never asks for the call to be denied.
 */
package com.bytedance.helios.sdk.eventrule

import com.bytedance.helios.api.rule.AdLinkParams
import com.bytedance.helios.api.consumer.HeliosEvent

object OriginParamRule : AdLinkParams {

    private val eventCodes = listOf(100003)

    override fun getEventCodes() = eventCodes

    override fun handleEvent(privacyEvent: HeliosEvent) {

        val parameters = privacyEvent.getInvocation().parameters

        // Any further arguments are ignored, and a null first argument is stored as null.
        if (parameters != null && parameters.isNotEmpty()) {

            val extraParams = privacyEvent.getExtraParameters()
            extraParams.add(hashMapOf("extra_parameter_origin" to parameters[0]?.toString()))

        }
    }

    override fun shouldDeny(privacyEvent: HeliosEvent, denyParams: Map<String, Any>): Boolean {
        return false
    }

}
