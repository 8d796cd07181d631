/*
 * Sends a user-tracking event named by params["name"], with the params["utparams"] map merged with
 * extraParams as its event parameters.
 */
package com.bytedance.lifeservice.crm.tab_bar.base

import com.bytedance.lifeservice.crm.app_shell.ability.tracker.AppLogEvent
import com.bytedance.lifeservice.crm.model.json.ParamsBuilder
import org.json.JSONObject

class UserTrackAction(
    params: Map<String, Any>
) : Action("userTrack", params) {
    private var extraParams: MutableMap<String, Any> = mutableMapOf()

    /**
     * If name is not a string or utparams is not a map, nothing is sent.
     */
    override fun execute() {
        (params["name"] as? String)?.let { eventName ->
            (params["utparams"] as? Map<String, Any>)?.let { utParams ->
                // extra params override the configured ones on key clashes
                val customParams = utParams.toMutableMap()
                customParams.putAll(extraParams)
                // The merged map goes through JSONObject into ParamsBuilder before the event is
                // built and sent.
                val appLogParams = ParamsBuilder().putAll(JSONObject(customParams))
                AppLogEvent.EventFactory().newBuilder(eventName).setParams(appLogParams).send(true)
            }
        }
    }
}
