/*
 * Forwards Ruler monitoring reports to ReportHelper, keeping the service name and all three JSON
 * objects, any of which may be null.
 */
package com.bytedance.timon.ruler.adapter.impl

import com.bytedance.ruler.utils.RulerReporter
import com.bytedance.timonbase.report.ReportHelper
import org.json.JSONObject

class MonitorReporter : RulerReporter {
    override fun report(
        serviceName: String, payload: JSONObject?,
        commonParams: JSONObject?, detailParams: JSONObject?
    ) {
        // immediately is always false here.
        ReportHelper.report(serviceName, payload, detailParams, commonParams, immediately = false)
    }
}
