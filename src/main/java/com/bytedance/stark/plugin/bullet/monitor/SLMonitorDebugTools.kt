/*
 * Listener that hands every reported event and its status unchanged to MonitorValidationReport,
 * which posts it to the validation endpoint.
 */
package com.bytedance.stark.plugin.bullet.monitor

import com.bytedance.salamander.anniex.EventReportListener

class SLMonitorDebugTools: EventReportListener {
    override fun onEventReport(
        eventName: String,
        params: Map<String, Any>,
        eventStatus: String
    ) {
        MonitorValidationReport.validationReportForSLMonitor(eventName, params, eventStatus)
    }
}
