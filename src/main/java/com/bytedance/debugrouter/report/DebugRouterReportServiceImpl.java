/*
 * Implements the router's report service by writing each event as a single info line to the log,
 * with no sending anywhere else.
 */
package com.bytedance.debugrouter.report;

import com.bytedance.debugrouter.log.LLog;
import com.zenlafen.debugrouter.base.report.IDebugRouterReportService;
import org.json.JSONObject;

/** Writes the router's events to the log: name, category, metric and extra. */
public class DebugRouterReportServiceImpl implements IDebugRouterReportService {
    private static final String TAG = "DebugRouterReport";

    @Override
    public void report(String eventName, JSONObject category, JSONObject metric, JSONObject extra) {
        // String concatenation prints any null part as "null", so events with missing parts still
        // log.
        LLog.i(TAG, eventName + " category=" + category + " metric=" + metric + " extra=" + extra);
    }
}
