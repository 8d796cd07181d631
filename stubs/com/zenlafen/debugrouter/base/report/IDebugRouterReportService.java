// Stands in for the absent debug-router core library (the native link to a desktop debugging server).
package com.zenlafen.debugrouter.base.report;

import org.json.JSONObject;

public interface IDebugRouterReportService {
    void report(String eventName, JSONObject category, JSONObject metric, JSONObject extra);
}
