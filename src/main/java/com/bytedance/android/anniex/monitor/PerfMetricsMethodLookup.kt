/*
 * Looks up LynxDevtool.onPerfMetricsEvent(String, JSONObject) by reflection and returns null,
 * after logging, when the lookup fails.
 */
package com.bytedance.android.anniex.monitor

import android.util.Log
import com.zenlafen.devtoolwrapper.LynxDevtool
import java.lang.reflect.Method
import org.json.JSONObject

internal object PerfMetricsMethodLookup: () -> Method? {
    override fun invoke(): Method? {
        return try {
            LynxDevtool::class.java.getMethod("onPerfMetricsEvent", String::class.java, JSONObject::class.java)
        } catch (e: Throwable) {
            Log.e("AnnieXMonitorManager", "Lynx devtool not support report with LynxDevtool.onPerfMetricsEvent, e: $e")
                null
        }
    }

}
