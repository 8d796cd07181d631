// Stands in for the absent debug-router core library (the native link to a desktop debugging server).
package com.zenlafen.debugrouter.base.report;

import com.zenlafen.debugrouter.base.service.DebugRouterServiceCenter;
import org.json.JSONObject;

public final class DebugRouterReportServiceUtil {
    private DebugRouterReportServiceUtil() {
    }

    /** Hands the event to the registered report service, if any. */
    public static void report(String eventName, JSONObject category, JSONObject metric, JSONObject extra) {
        IDebugRouterReportService service = DebugRouterServiceCenter.instance().getService(IDebugRouterReportService.class);
        if (service != null) service.report(eventName, category, metric, extra);
    }
}
