/*
 * Implemented by hosts; each event comes as a service name and three optional JSON objects.
 */
package com.bytedance.ruler.utils

import org.json.JSONObject

/** The host's monitor: takes the engine's own events (init time and the like). */
interface RulerReporter {
    fun report(serviceName: String, category: JSONObject?, metric: JSONObject?, extra: JSONObject?)
}
