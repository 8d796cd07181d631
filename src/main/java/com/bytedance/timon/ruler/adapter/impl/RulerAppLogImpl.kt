/*
 * Sends Ruler event logs through ReportHelper, passing the event name and payload unchanged with
 * false as the third argument.
 */
package com.bytedance.timon.ruler.adapter.impl

import com.bytedance.ruler.utils.RulerTool
import com.bytedance.timonbase.report.ReportHelper
import org.json.JSONObject

class RulerAppLogImpl : RulerTool {
    override fun log(eventName: String, payload: JSONObject?) {
        ReportHelper.report(eventName, payload, false)
    }
}
