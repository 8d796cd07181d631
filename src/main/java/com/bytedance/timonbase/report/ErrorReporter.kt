/*
 * Sends one "timon_error" event to the APM agent, with the source code number and the message as
 * its category.
 */
package com.bytedance.timonbase.report

import com.bytedance.apm.ApmAgent
import org.json.JSONObject

/** Reports an error of the kit, with the place it came from. */
object ErrorReporter {
    fun report(from: Int, message: String) {
        ApmAgent.monitorEvent("timon_error", JSONObject().put("from", from).put("message", message), null, null)
    }
}
