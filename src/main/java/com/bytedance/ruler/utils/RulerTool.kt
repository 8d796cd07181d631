/*
 * Implemented by hosts; RulerTrackerImpl logs each traced tag as an event with a null payload.
 */
package com.bytedance.ruler.utils

import org.json.JSONObject

/** The host's event log (app log) for rule hits. */
interface RulerTool {
    fun log(eventName: String, payload: JSONObject?)
}
