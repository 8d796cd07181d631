/*
 * Records the three arguments of invocations reported under event code 100012 as strings on the
 * event's extra parameters, keyed as origin, allow and retain, and never asks for the call to be
 * denied.
 */
package com.bytedance.helios.sdk.eventrule

import com.bytedance.helios.api.rule.AdLinkParams
import com.bytedance.helios.api.consumer.HeliosEvent

object ExtraParamsRule : AdLinkParams {

    private val eventCodes = listOf(100012)

    override fun getEventCodes() = eventCodes

    override fun handleEvent(privacyEvent: HeliosEvent) {

        val parameters = privacyEvent.getInvocation().parameters

        // Calls with any other argument count add nothing, and a null argument is stored as a null
        // map value rather than being skipped.
        if (parameters != null && parameters.size == 3) {

            val extraParams = privacyEvent.getExtraParameters()

            extraParams.add(hashMapOf(
                "extra_parameter_origin" to parameters[0]?.toString(),
                "extra_parameter_allow" to parameters[1]?.toString(),
                "extra_parameter_retain" to parameters[2]?.toString())
            )
        }

    }

    override fun shouldDeny(privacyEvent: HeliosEvent, denyParams: Map<String, Any>): Boolean {
        return false
    }

}
